package com.b.a.log;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class LogDispatcher extends Thread {
	private static boolean				running	= false;
	private static LogDispatcher		instance = null;
	private static String				targetName = null;
	private static Vector				queue	= new Vector(10);
	private static Hashtable			sinks	= new Hashtable(10, (float) 0.5);
	private static int					dispatchCount, idleTime = 0;
	private static final int			POLL_INTERVAL		= 1000;
	private static final int			FLUSH_INTERVAL	= 5000;
	private static boolean				needsTrailer = false;
	protected static boolean			enabled		= true;
	protected int						count;
	
	public static final synchronized void enqueue(Envelope envelope) {
		try {
			Envelope copy = (Envelope) envelope.clone();
			queue.addElement(copy);
			incrementDispatchCount();
			envelope.setKey("");
			envelope.clear();
		} catch (CloneNotSupportedException e) {
			System.out.println(xorDecode(""));
			e.printStackTrace();
		}

	}
	

	public void run() {
		while (true) {
			try {
				while (true) {
					if (hasPending()) {
						idleTime = 0;
						dispatch((Envelope) queue.elementAt(0));
						removeHead();
					} else {
						sleep(1000);
						idleTime += LogDispatcher.POLL_INTERVAL;
					}

					// After a quiet period, let every sink flush.
					if (idleTime >= LogDispatcher.FLUSH_INTERVAL) {
						flushSinks();
						idleTime = 0;
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

	}

	public static final synchronized LogDispatcher getInstance() {
		LogDispatcher dispatcher;
		if (LogDispatcher.instance != null) {
			dispatcher = LogDispatcher.instance;
		} else if (targetName != null) {
			LogDispatcher.instance = new FileLogger(targetName);
			dispatcher = LogDispatcher.instance;
		} else {
			LogDispatcher.instance = new ConsoleLogger();
			dispatcher = LogDispatcher.instance;
		}

		return dispatcher;
	}

	protected LogDispatcher() {
	}

	protected abstract void write(String text) throws IOException;

	protected abstract void writePacket(Packet packet) throws IOException;

	protected void onStart() {
	}

	protected void increment() {
		count++;
	}

	protected void appendHeader(StringBuffer buffer) {
		if (enabled) {
			buffer.append("");
			buffer.append(getCount());
			buffer.append(xorDecode(""));
			buffer.append(DateFormat.getDateTimeInstance(3, 3).format(new Date()));
			buffer.append(xorDecode(""));
		}
	}

	protected void finalize() throws Throwable {
		System.out.println(xorDecode(""));

		try {
			flushSinks();
		} finally {
			super.finalize();
		}
	}

	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	protected static int getDispatchCount() {
		return dispatchCount;
	}

	protected int getCount() {
		return count;
	}

	private static final void setTargetName(String name) {
		targetName = name;
	}

	private static void incrementDispatchCount() {
		dispatchCount++;
	}

	private void flushSinks() {
		Enumeration e = sinks.elements();

		while (e.hasMoreElements()) {
			((FileLogger) e.nextElement()).onStart();
			if (Packet.verbose) {
				break;
			}
		}

	}

	private static void dispatch(Envelope envelope) {
		boolean flag = Packet.verbose;

		try {
			boolean named = envelope.hasName();

			if (!flag) {
				if (!named) {
					// Unnamed envelopes go to the default dispatcher, key before each packet.
					LogDispatcher target = getInstance();

					do {
						if (!envelope.hasPackets()) {
							return;
						}

						target.write(envelope.getKey());
						target.writePacket(envelope.takePacket());
					} while (!flag);
				}

				named = false;
			}

			needsTrailer = named;
			LogDispatcher sink = getSink(envelope.getName());
			enabled = envelope.isEnabled();
			int size = envelope.size();

			if (flag) {
				if (size != 0) {
					sink.writePacket(envelope.takePacket());
					return;
				}
			} else {
				if (size > 1) {
					needsTrailer = true;
					sink.write(new StringBuffer().append(xorDecode("")).append(
							envelope.getKey()).toString());
				}

				while (envelope.hasPackets()) {
					sink.writePacket(envelope.takePacket());
				}
			}

			if (needsTrailer) {
				sink.write(new StringBuffer().append(xorDecode("")).append(
						envelope.getKey()).toString());
				sink.write("\r");
			}
		} catch (Exception exception) {
			System.out.println(xorDecode(""));
			exception.printStackTrace();
		}

	}

	private static LogDispatcher getSink(String name) {
		boolean flag = Packet.verbose;
		boolean found = false;
		Enumeration keys = sinks.keys();
		LogDispatcher sink = null;

		while (keys.hasMoreElements()) {
			boolean matched = found;
			if (!flag) {
				if (matched) {
					break;
				}
				matched = ((String) keys.nextElement()).equals(name);
			}

			if (!matched) {
				continue;
			}

			found = true;
			sink = (LogDispatcher) sinks.get(name);
			if (flag) {
				return sink;
			}
		}

		if (sink == null) {
			sink = new FileLogger(name);
			sinks.put(name, sink);
		}

		return sink;
	}

	private static void removeHead() {
		if ((queue != null) && (!queue.isEmpty())) {
			queue.removeElementAt(0);
		}

	}

	private static boolean hasPending() {
		if (queue.isEmpty()) {
			return false;
		}

		return true;
	}

	// Repeating five-value XOR key.
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length) {
			char key = '\r';

			switch (index % 5) {
			case 0:
				key = 121;
				break;
			case 1:
				key = 85;
				break;
			case 2:
				key = 22;
				break;
			case 3:
				key = 17;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
}

package com.b.a.store;

import com.b.a.log.Bundle;
import com.b.a.log.Envelope;
import com.b.a.log.LogDispatcher;
import com.b.a.log.MarkupPacket;
import com.b.a.log.TextPacket;
import com.db.value.Column;

public class Logger {
	private static final boolean consoleEnabled = true;
	private static final boolean fileEnabled = true;
	private static String infoPrefix = xorDecode("");
	private static String debugPrefix = xorDecode("");
	private static String errorPrefix = xorDecode("");
	private static LogDispatcher dispatcher = null;
	public static int loggedCount = 0;
	static {
		if (dispatcher == null) {
			startDispatcher();
		}
	}

	public static void setInfoPrefix(String name) {
		infoPrefix = name;
	}

	public static void setDebugPrefix(String title) {
		debugPrefix = title;
	}

	public static void setErrorPrefix(String name) {
		errorPrefix = name;
	}

	public static synchronized void logTo(String data, String name,
			boolean enabled) {
		Bundle bundle = new Bundle("", name);
		bundle.setEnabled(enabled);
		bundle.addPacket(new MarkupPacket(data));
		LogDispatcher.enqueue(bundle);
	}

	public static synchronized void logError(String text) {
		int count = loggedCount;

		Bundle bundle = new Bundle("", errorPrefix);
		bundle.setEnabled(false);
		bundle.addPacket(new MarkupPacket(text));
		LogDispatcher.enqueue(bundle);

		if (count != 0) {
			Column.flag = !Column.flag;
		}

	}

	public static synchronized void logEnvelope(Envelope name) {
		if ((name.getName() == null) || (name.getName().equals(""))) {
			name.setName(infoPrefix);
		}

		LogDispatcher.enqueue(name);
		name.setKey("");
	}

	public static synchronized void logStdout(String opaque) {
		int count = loggedCount;
		System.out.println(opaque);

		Bundle name = new Bundle("", infoPrefix);
		name.addPacket(new TextPacket(opaque));
		LogDispatcher.enqueue(name);

		if (Column.flag) {
			loggedCount = ++count;
		}

	}

	public static synchronized void logEnvelopeIf(Envelope name, boolean title) {
		if (title) {
			if ((name.getName() == null) || (name.getName().equals(""))) {
				name.setName(debugPrefix);
			}

			LogDispatcher.enqueue(name);
		}

		name.setKey("");
	}

	public static synchronized void logIfEnabled(String opaque,
			boolean enabled) {
		if (enabled) {
			System.out.println(opaque);

			Bundle name = new Bundle("", debugPrefix);
			name.addPacket(new MarkupPacket(opaque));
			LogDispatcher.enqueue(name);
		}
	}

	private static void startDispatcher() {
		try {
			dispatcher = LogDispatcher.getInstance();
			dispatcher.setPriority(5);
			dispatcher.start();
		} catch (Exception e) {
			System.out.println(xorDecode(""));
			e.printStackTrace();
		}
	}

	// Repeating five-value XOR key.
	private static String xorDecode(String name) {
		char[] chars = name.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length) {
			int key = 88;
			switch (index % 5) {
			case 0:
				key = 65;
				break;
			case 1:
				key = 105;
				break;
			case 2:
				key = 18;
				break;
			case 3:
				key = 10;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
}

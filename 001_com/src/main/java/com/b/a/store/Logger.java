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

	public static void setInfoPrefix(String prefix) {
		infoPrefix = prefix;
	}

	public static void setDebugPrefix(String prefix) {
		debugPrefix = prefix;
	}

	public static void setErrorPrefix(String prefix) {
		errorPrefix = prefix;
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

	public static synchronized void logEnvelope(Envelope envelope) {
		if ((envelope.getName() == null) || (envelope.getName().equals(""))) {
			envelope.setName(infoPrefix);
		}

		LogDispatcher.enqueue(envelope);
		envelope.setKey("");
	}

	public static synchronized void logStdout(String message) {
		int count = loggedCount;
		System.out.println(message);

		Bundle bundle = new Bundle("", infoPrefix);
		bundle.addPacket(new TextPacket(message));
		LogDispatcher.enqueue(bundle);

		if (Column.flag) {
			loggedCount = ++count;
		}

	}

	public static synchronized void logEnvelopeIf(Envelope envelope, boolean enabled) {
		if (enabled) {
			if ((envelope.getName() == null) || (envelope.getName().equals(""))) {
				envelope.setName(debugPrefix);
			}

			LogDispatcher.enqueue(envelope);
		}

		envelope.setKey("");
	}

	public static synchronized void logIfEnabled(String message,
			boolean enabled) {
		if (enabled) {
			System.out.println(message);

			Bundle bundle = new Bundle("", debugPrefix);
			bundle.addPacket(new MarkupPacket(message));
			LogDispatcher.enqueue(bundle);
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
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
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

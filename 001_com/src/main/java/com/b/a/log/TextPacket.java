package com.b.a.log;

public class TextPacket extends Packet {
	public TextPacket(String message) {
		this.source = message;
		this.text = xorDecode("");
	}

	// Repeating five-value XOR key.
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length) {
			char key = '\u0006';
			switch (index % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 78;
				break;
			case 2:
				key = 63;
				break;
			case 3:
				key = 45;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
}

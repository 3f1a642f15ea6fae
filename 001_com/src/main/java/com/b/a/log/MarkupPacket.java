package com.b.a.log;

public class MarkupPacket extends Packet {
	public MarkupPacket(String message) {
		this.source = message;
		this.text = xorDecode("");
	}

	// Repeating five-value XOR key.
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length) {
			char key = '\030';
			switch (index % 5) {
			case 0:
				key = 60;
				break;
			case 1:
				key = 75;
				break;
			case 2:
				key = 83;
				break;
			case 3:
				key = 80;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
}

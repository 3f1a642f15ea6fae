package com.app.db.format;

import java.util.ResourceBundle;

public class Messages {
	static final com.app.text.Messages	messages = (com.app.text.Messages) ResourceBundle.getBundle(decrypt(""));

	// Decodes the obfuscated string literals
	private static String decrypt (String encrypted) {
		char c[] = encrypted.toCharArray();
		int size = c.length;
		int i = 0;
		while (i < size) {
			int key;
			switch (i % 5) {
				case 0: key = 0x7f; break;
				case 1: key = 0x10; break;
				case 2: key = 0x0a; break;
				case 3: key = 0x0b; break;
				default: key = 0x2a; break;
			}
			c[i] ^= key;
			i++;
		}
		return new String(c);
	}

}

package com.app.text;

/**
 * The sixteen hexadecimal digits, by value (TextBuilder.toUnicodeEscape).
 */
class HexDigits {
	static final char[] DIGITS = "0123456789abcdef".toCharArray();
}

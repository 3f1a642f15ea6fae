package com.app.db.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Formats and parses text through a pattern of placeholders (the edit mask
 * letters 0 9 # L ? l A a C c &) and literal characters; '\' makes the next
 * pattern character a literal. Placeholders the text does not reach take the
 * pad character; a justify character of '>' puts a short text into the last
 * placeholders. An empty pattern leaves the text as it is.
 */
public class TextFormat extends Format {

	private String pattern;
	private char justifyChar = '<';
	private char padChar = ' ';

	public TextFormat(String pattern) {
		applyPattern(pattern);
	}

	public void applyPattern(String pattern) {
		this.pattern = pattern == null ? "" : pattern;
	}

	public char getJustifyChar() {
		return justifyChar;
	}

	public void setJustifyChar(char c) {
		justifyChar = c;
	}

	public char getPadChar() {
		return padChar;
	}

	public void setPadChar(char c) {
		padChar = c;
	}

	static boolean isPlaceholder(char c) {
		return "09#L?lAaCc&".indexOf(c) >= 0;
	}

	private int placeholderCount() {
		int n = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '\\') {
				i++;
			} else if (isPlaceholder(c)) {
				n++;
			}
		}
		return n;
	}

	public StringBuffer format(String text, StringBuffer into, FieldPosition pos) {
		if (pattern.length() == 0) {
			return into.append(text);
		}
		int skip = justifyChar == '>' ? Math.max(0, placeholderCount() - text.length()) : 0;
		int next = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '\\' && i + 1 < pattern.length()) {
				into.append(pattern.charAt(++i));
			} else if (!isPlaceholder(c)) {
				into.append(c);
			} else if (skip > 0) {
				skip--;
				into.append(padChar);
			} else {
				into.append(next < text.length() ? text.charAt(next++) : padChar);
			}
		}
		return into;
	}

	public StringBuffer format(Object obj, StringBuffer into, FieldPosition pos) {
		return format(String.valueOf(obj), into, pos);
	}

	/**
	 * @return the text in the placeholders without pad characters, null when a
	 * literal of the pattern is missing (the error index tells where)
	 */
	public StringBuffer parse(String text, ParsePosition pos) {
		int at = pos.getIndex();
		StringBuffer result = new StringBuffer();
		if (pattern.length() == 0) {
			pos.setIndex(text.length());
			return result.append(text.substring(at));
		}
		for (int i = 0; i < pattern.length() && at < text.length(); i++) {
			char c = pattern.charAt(i);
			char t = text.charAt(at);
			if (c == '\\' && i + 1 < pattern.length()) {
				c = pattern.charAt(++i);
			} else if (isPlaceholder(c)) {
				if (t != padChar) {
					result.append(t);
				}
				at++;
				continue;
			}
			if (t != c) {
				pos.setErrorIndex(at);
				return null;
			}
			at++;
		}
		pos.setIndex(at);
		return result;
	}

	public Object parseObject(String text, ParsePosition pos) {
		StringBuffer sb = parse(text, pos);
		return sb == null ? null : sb.toString();
	}
}

package com.app.db.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Provisional (written by the data-set core's issue so that Column2 builds): the text format of a
 * ValueFormat for strings. It keeps its pattern, justify and pad characters, and passes text through
 * unchanged; the sql/format issue owns this class and gives it its pattern logic.
 */
class TextFormat extends Format {

	private String pattern;
	private char justifyChar = ' ';
	private char padChar = ' ';

	TextFormat(String pattern) {
		this.pattern = pattern;
	}

	void applyPattern(String pattern) {
		this.pattern = pattern;
	}

	char getJustifyChar() {
		return justifyChar;
	}

	void setJustifyChar(char c) {
		justifyChar = c;
	}

	char getPadChar() {
		return padChar;
	}

	void setPadChar(char c) {
		padChar = c;
	}

	StringBuffer parse(String text, ParsePosition pos) {
		StringBuffer b = new StringBuffer(text.substring(pos.getIndex()));
		pos.setIndex(text.length());
		return b;
	}

	StringBuffer format(String text, StringBuffer into, FieldPosition pos) {
		return into.append(text);
	}

	public StringBuffer format(Object o, StringBuffer into, FieldPosition pos) {
		return format(String.valueOf(o), into, pos);
	}

	public Object parseObject(String text, ParsePosition pos) {
		return parse(text, pos).toString();
	}
}

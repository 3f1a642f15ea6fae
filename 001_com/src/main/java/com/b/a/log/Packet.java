package com.b.a.log;

public abstract class Packet {
	protected String		text, source;
	public static boolean	verbose	= false;

	public void setText(String text) {
		this.text = text;
	}

	public String getSource() {
		return source;
	}

	public String getText() {
		return text;
	}
}

package com.app.db.format;

public interface CharFilter {
	boolean accepts(char ch);
	boolean isEnabled();
} // end of CharFilter

package com.app.db.format;

class DigitMatcher extends BaseCharMatcher {

	public DigitMatcher(FormatMask parent, boolean isEnabled) {
		super(parent, isEnabled);
	}

	public boolean accepts(char candidate) {
		return Character.isDigit(candidate);
	}
}

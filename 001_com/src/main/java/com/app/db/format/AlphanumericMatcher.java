package com.app.db.format;

class AlphanumericMatcher extends BaseCharMatcher {

	public AlphanumericMatcher(FormatMask parent, boolean isEnabled) {
		super(parent, isEnabled);
	}

	public boolean accepts(char candidate) {
		return Character.isLetterOrDigit(candidate);
	}
}

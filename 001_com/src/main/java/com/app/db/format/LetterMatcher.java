package com.app.db.format;

class LetterMatcher extends BaseCharMatcher {

	public LetterMatcher(FormatMask parent, boolean isEnabled) {
		super(parent, isEnabled);
	}

	public boolean accepts(char candidate) {
		return Character.isLetter(candidate);
	}
}

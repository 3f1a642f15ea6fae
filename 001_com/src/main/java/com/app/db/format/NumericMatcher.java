package com.app.db.format;

class NumericMatcher extends DigitMatcher {

	public NumericMatcher(FormatMask parent, boolean isEnabled) {
		super(parent, isEnabled);
	}

	public boolean accepts(char candidate) {
		if	(super.accepts(candidate)) 
			return true;
		if (candidate == '-' || candidate == '+') 
			return true;
		return Character.isWhitespace(candidate);
	}
}

package com.app.db.format;

class BaseCharMatcher implements CharFilter {

	protected boolean enabled;
	protected FormatMask owner;

	public BaseCharMatcher(FormatMask parent, boolean isEnabled) {
		owner = parent;
		enabled = isEnabled;
	}

	public boolean accepts(char value) { 
		return true; 
	}

	public boolean isEnabled() {
		return enabled;
	}

}

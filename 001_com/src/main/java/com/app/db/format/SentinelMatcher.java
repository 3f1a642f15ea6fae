package com.app.db.format;

class SentinelMatcher extends BaseCharMatcher {

	public SentinelMatcher(FormatMask logic, boolean isEnabled) {
		super(logic, isEnabled);
	}

	public boolean isAlwaysTrue() {
		return true;
	}

}

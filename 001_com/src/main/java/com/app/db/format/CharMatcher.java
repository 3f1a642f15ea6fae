package com.app.db.format;

/**
 * Accepts any character in a mask position (CaseMask, PaddedMask2): a BaseCharMatcher.
 */
class CharMatcher extends BaseCharMatcher {

	CharMatcher(FormatMask owner, boolean enabled) {
		super(owner, enabled);
	}
}

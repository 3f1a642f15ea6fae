package com.app.db.format;

/**
 * I am a digit Mask of at least two positions, one of them required.
 *
 */
class RepeatMask extends FormatMask {

	RepeatMask(MaskContext context, int length, boolean dynamic) {

		super(context, dynamic);

		width = length;
		maxLength = 2 > length ? 2: length;
		minLength = 1;

		// Add a digit matcher.
		matchers.addElement(new DigitMatcher(this, dynamic));
	}
}

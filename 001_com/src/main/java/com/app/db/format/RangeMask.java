package com.app.db.format;

/**
 * I am a mask of two or four digits.
 *
 */
class RangeMask extends RepeatMask {
	RangeMask(MaskContext context, char placeholder, int length, boolean dynamic) {

		super(context, 2, dynamic);
		boolean paddedMode = skipChecks;

		this.placeholder = placeholder;

		if (!paddedMode) {
			if (length <= 2) {
				maxLength = 2;
				minLength = 1;
			}
			else {
				maxLength = 4;
				minLength = 2;
			}
		}
		else {
			minLength = 2;
		}

		this.placeholder = placeholder;
	}
}

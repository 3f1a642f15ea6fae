package com.app.db.format;

import com.app.text.TextBuilder;

class OptionalMask extends FormatMask {

	/**
	 * Create a new mask by compiling a digit pattern. Digits between braces
	 * are optional.
	 *
	 * @exception IllegalArgumentException
	 *                if the pattern is invalid (e.g. has invalid characters)
	 */
	OptionalMask(MaskContext context, TextBuilder pattern) {
		super(context, false);
		boolean paddedMode = skipChecks;

		boolean dynamic = false;

		char ch = pattern.first();

		if (paddedMode) {
			// in padded state only one required digit is added
			if (ch != 0) {
				matchers.addElement(new DigitMatcher(this, false));
				maxLength++;
			}

			return;
		}

		for (; ch != 0; ch = pattern.next()) {

			switch(ch) {
			case '{':
				dynamic = true;
				break;
			case '}':
				dynamic = false;
				break;
			case '0':
				matchers.addElement(new DigitMatcher(this, dynamic));
				maxLength++;
				if (!dynamic) {
					minLength++;
				}

				break;
			case '#':
				matchers.addElement(new DigitMatcher(this, true));
				maxLength++;
				break;
			default:
				throw new IllegalArgumentException();
			}
		}
	}
}

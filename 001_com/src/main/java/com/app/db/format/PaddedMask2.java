package com.app.db.format;

/**
 * I expect digits for short lengths and text otherwise.
 *
 */
class PaddedMask2 extends FormatMask {

	PaddedMask2(MaskContext context, char fill, int length, boolean dynamic) {
		super(context, dynamic);
		boolean paddedMode = skipChecks;

		placeholder = fill;
		width = length;

		int textLength = 3;

		if (!paddedMode) {
			if (length <= 2) {
				maxLength = 2;
				minLength = 1;
				matchers.addElement(new DigitMatcher(this, dynamic));
				return;
			}
		}
		else {
			textLength = 2;
		}

		if (length == textLength) {
			computeLengths(xorText(""));
			if (paddedMode) {
				computeLengths(xorText(""));
			}
		}
		else {
			computeLengths(xorText(""));
		}

		matchers.addElement(new BaseCharMatcher(this, dynamic));
		valid = false;
	}

	/**
	 * Decodes a string by XOR with a five-character key.
	 * @param string The string to decode
	 * @return the decoded string
	 */
	private static String xorText(String string) {
		char[] aText = string.toCharArray();
		int iSize = aText.length;
		int i = 0;

		while (i < iSize) {
			char j;

			switch(i % 5) {
			case 0:
				j = 78;
				break;
			case 1:
				j = 34;
				break;
			case 2:
				j = 40;
				break;
			case 3:
				j = 102;
				break;
			default:
				j = 3;
				break;
			}
			aText[i] = (char) (aText[i] ^ j);
			i++;
		}

		return new String(aText);
	}
}

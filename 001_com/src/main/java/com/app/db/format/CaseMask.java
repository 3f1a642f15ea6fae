package com.app.db.format;

import com.app.text.TextBuilder;

/**
 * I complement a mask with the ability to coerce the text into a given case
 * and to hide the typed characters behind '*'.
 * My <b>case mode</b> lowers the case when negative and raises it when positive.
 *
 */
class CaseMask extends FormatMask {

	/**
	 * The typed characters, kept while the shown ones are hidden.
	 */
	private char[] charMask;

	/**
	 * Are typed characters shown as '*'?
	 */
	boolean upperCase;

	/**
	 * Case mode flag.
	 */
	int caseMode;

	CaseMask(MaskContext context, TextBuilder pattern, int caseMode, boolean grouped, boolean dynamic) {
		super(context, false);
		boolean paddedMode = skipChecks;

		this.caseMode = caseMode;
		upperCase = grouped;
		charMask = null;

		// in padded state the pattern is not read and a hiding mask is rejected
		char c = grouped ? (char) 1 : 0;

		if (!paddedMode) {
			if (grouped) {
				int length = pattern.size();

				charMask = new char[length];

				for (int i = 0; i < length; i++) {
					charMask[i] = context.fillChar;
				}

			}

			maxLength = pattern.size();
			c = pattern.first();
		}

		for (; c != 0; c = pattern.next()) {

			switch(c) {
			case '0':
				matchers.addElement(new DigitMatcher(this, dynamic));
				break;
			case '9':
				matchers.addElement(new DigitMatcher(this, true));
				break;
			case '#':
				matchers.addElement(new NumericMatcher(this, true));
				break;
			case 'L':
				matchers.addElement(new BaseCharMatcher(this, dynamic));
				break;
			case '?':
			case 'l':
				matchers.addElement(new BaseCharMatcher(this, true));
				break;
			case 'A':
				matchers.addElement(new LetterMatcher(this, dynamic));
				break;
			case 'a':
				matchers.addElement(new LetterMatcher(this, true));
				break;
			case 'C':
			case '&':
				matchers.addElement(new AlphanumericMatcher(this, dynamic));
				break;
			case 'c':
				matchers.addElement(new AlphanumericMatcher(this, true));
				break;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public void applyMask(StringBuffer masked, int index, char c) {
		if (upperCase) {
			charMask[index - offset] = c;
		}

		masked.setCharAt(index, c);
	}

	public char charAt(StringBuffer masked, int index) {
		boolean paddedMode = skipChecks;

		if (paddedMode) {
			return (char) (upperCase ? 1 : 0);
		}

		if (upperCase) {
			return charMask[index - offset];
		}

		return masked.charAt(index);
	}

	public char putChar(StringBuffer masked, int index, char c) {
		boolean paddedMode = skipChecks;
		int hide = caseMode;

		if (!paddedMode) {
			if (caseMode < 0) {
				c = Character.toLowerCase(c);
			}
			else if (caseMode > 0) {
				c = Character.toUpperCase(c);
			}

			hide = upperCase ? 1 : 0;
		}

		if (hide != 0) {
			charMask[index - offset] = c;
			c = '*';
		}

		masked.setCharAt(index, c);

		return c;
	}
}

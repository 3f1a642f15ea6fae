package com.app.db.format;

/**
 * I extend Mask and fill a single position with a sign: '-', '(' and ')'
 * are stored as the negative sign, while '+' and a space are stored as the
 * positive sign. Depending on the nested flag either the opening or the
 * closing parenthesis is accepted.
 *
 */
class LiteralMask2 extends FormatMask {

	/**
	 * The negative sign to use (e.g. '-')
	 */
	char literal;

	/**
	 * The positive sign to use.
	 */
	char fallback;

	/**
	 * A flag indicating whether the opening parenthesis is accepted
	 * instead of the closing one.
	 */
	boolean nested;

	public boolean acceptsPosition(int position) {
		return true;
	}

	public boolean acceptsChar(int where, char c) {
		return c == ' ' || c == '+' || c == '-' || (c == '(' && nested)
			|| (c == ')' && !nested) || (c == literal) || (c == fallback);
	}

	public char putChar(StringBuffer masked, int index, char c) {
		boolean paddedMode = skipChecks;

		if (!paddedMode) {

			if (c == '-' || c == '(' || c == ')') {
				c = literal;
			}
			else if (c == '+' || c == ' ') {
				c = fallback;
			}
		}

		masked.setCharAt(index, c);

		return c;
	}

	LiteralMask2(MaskContext context, char c0, boolean nested, char c1) {
		super(context, true);

		literal = c0;
		fallback = c1;

		this.nested = nested;

		maxLength = 1;
	}
}

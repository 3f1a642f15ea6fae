package com.app.db.format;

import com.app.text.TextBuilder;

/**
 * A mask holding a copy of a fixed text; it accepts no typed characters.
 *
 */
class FixedStringMask extends FormatMask {

	TextBuilder cursor2;

	public boolean acceptsLength(int length) {
		return true;
	}

	public boolean acceptsPosition(int position) {
		return true;
	}

	public boolean acceptsChar(int where, char c) {

		return false;
	}

	FixedStringMask(MaskContext context, TextBuilder pattern) {
		super(context, false);

		cursor2 = new TextBuilder(pattern.toCharArray(), 0, pattern.size());
		maxLength = cursor2.size();
	}
}

package com.app.db.format;

class HexMask extends RepeatMask {

	HexMask(MaskContext context, char placeholder, int length, boolean dynamic) {

		super(context, length, dynamic);

		this.placeholder = placeholder;
	}
}

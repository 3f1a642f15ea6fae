package com.app.db.format;

class AnyMask extends RepeatMask {

	AnyMask(MaskContext context, char placeholder, int length, boolean dynamic) {

		super(context, length, dynamic);

		this.placeholder = placeholder;
	}
}

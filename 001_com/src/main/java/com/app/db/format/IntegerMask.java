package com.app.db.format;

class IntegerMask extends RepeatMask {

	IntegerMask(MaskContext context, char placeholder, int length, boolean dynamic) {

		super(context, length, dynamic);

		this.placeholder = placeholder;
	}
}

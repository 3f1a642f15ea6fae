package com.app.db.format;

class UpperMask extends RepeatMask {

	UpperMask(MaskContext context, char placeholder, int length, boolean dynamic) {
		super(context, length, dynamic);
		this.placeholder = placeholder;
	}
}

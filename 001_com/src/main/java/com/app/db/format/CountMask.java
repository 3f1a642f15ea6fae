package com.app.db.format;

class CountMask extends RepeatMask {

	CountMask(MaskContext context, char placeholder, int length, boolean dynamic) {

		super(context, length, dynamic);

		this.placeholder = placeholder;
		maxLength = length;
	}
}

package com.app.db.format;

class LowerMask extends RepeatMask {
	LowerMask(MaskContext context, char placeholder, int length, boolean dynamic) {
		super(context, length, dynamic);
		this.placeholder = placeholder;
	}
}

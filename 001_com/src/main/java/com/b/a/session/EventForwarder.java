package com.b.a.session;

import com.db.value.BooleanFlag;
import com.db.value.Column;
import com.db.value.RecordListener;

class EventForwarder implements RecordListener {
	private final SessionBase owner;

	EventForwarder(SessionBase owner) {
		this.owner = owner;
	}

	public void onRecord(Column record, BooleanFlag result) {
		SessionBase.handleRecord(owner, record, result);
	}
}

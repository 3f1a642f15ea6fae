package com.b.a.session;

import com.app.core.api.Session;
import com.a.a.c.sql.CacheRequest;
import com.db.value.BooleanFlag;
import com.db.value.Column;
import com.toolkit.runtime.resource.Resource;

/**
 * A service session on its SQL connection: the request bound to the connection is its context.
 * A resource loader makes it ready by taking that request.
 */
public abstract class SessionBase extends Session implements Resource {
	protected SessionConnection entity;
	protected CacheRequest context;

	protected SessionBase(SessionConnection entity) {
		this.entity = entity;
		this.context = entity.getContext();
	}

	/** Binds the request of this session's connection to another connection. */
	protected void copyTo(SessionConnection target) {
		if (entity.getContext() != null)
			target.bindContext(entity.getContext());
	}

	/** A record event of the session's connection: its records are the session's. */
	static void handleRecord(SessionBase owner, Column record, BooleanFlag result) {
		if (record == owner.entity)
			result.set();
		else
			result.clear();
	}

	public String describe() {
		return entity.getUrl();
	}

	public boolean isReady() {
		return context != null;
	}

	public boolean process() throws Exception {
		context = entity.getContext();
		return isReady();
	}

	public void dispose() {
		if (context != null)
			entity.close();
	}
}

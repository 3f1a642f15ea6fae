package com.app.core.api;

/**
 * A session on a data store that a service hands to its clients.
 */
public abstract class Session {
	public Object owner;
	public String id;
}

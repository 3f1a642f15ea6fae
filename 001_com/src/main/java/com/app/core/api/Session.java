package com.app.core.api;

/**
 * A session on a data store that a service hands to its clients: it runs
 * statements, describes columns, and commits or ends its work.
 */
public abstract class Session implements Cloneable {
	public Object owner;
	public String id;

	public abstract boolean commit() throws Exception;

	public abstract void finish() throws Exception;

	public abstract Session snapshot();

	public abstract Session copy();

	public abstract boolean reject(String name, String title) throws Exception;

	public abstract boolean execute(String sql) throws Exception;

	public abstract Descriptor describe(String name);
}

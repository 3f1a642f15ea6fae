/*
 * Abstract task that reports whether it is active and acts on an Engine through begin, execute and
 * end, each able to throw.
 */
package com.db.value;

import java.io.Serializable;

public abstract class AbstractTask
		implements Taggable, Serializable
{
	private static final long VERSION = 1L;

	public abstract boolean isActive();

	public abstract void begin(Engine paramEngine)
			throws Exception;

	public abstract void end(Engine paramEngine)
			throws Exception;

	public abstract void execute(Engine paramEngine)
			throws Exception;
}

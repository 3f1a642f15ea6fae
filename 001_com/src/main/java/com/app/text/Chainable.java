package com.app.text;

/**
 * Implemented by subclasses of Throwable  or otherwise that wish
 * to associate a chain of causes to themselves.
 *
 */
public interface Chainable {

	/**
	 * Return my throwable chain.
	 *
	 * @return A throwable chain.
	 */
	public ThrowableChain getChain();
}

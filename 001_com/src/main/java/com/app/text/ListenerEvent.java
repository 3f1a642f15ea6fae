package com.app.text;

import java.util.EventListener;
import java.util.EventObject;

/**
 * I represent any "normal" event, to dispatch to a ListenerList.
 */
public abstract class ListenerEvent extends EventObject {

	/**
	 * The errors collected while dispatching.
	 */
	private ThrowableChain chain;

	/**
	 * Describe other attributes.
	 * @return A literal description.
	 */
	protected String describe() {
		String string = "";

		return string;
	}

	/**
	 * A useful toString() for an event, used in logs.
	 */
	public String toString() {
		String name = getClass().getName();

		String string = name.substring(name.lastIndexOf(46) + 1);
		String nonVar = describe();

		string = String.valueOf(new StringBuffer(String.valueOf(string)).append("[").append(nonVar).append("]"));

		return string;
	}

	/**
	 * @return my errors, or null if none were added
	 */
	public ThrowableChain getChain() {
		return chain;
	}

	/**
	 * Add an error to my chain.
	 * @param errorThrown An error.
	 */
	public void addError(Exception errorThrown) {
		if (chain == null) {
			chain = new ThrowableChain();
		}

		chain.chain(errorThrown);
	}

	/**
	 *  Dispatch me to a single listener
	 *
	 * @param listener EventListener to dispatch to
	 */
	public abstract void dispatch(EventListener listener);

	/**
	 * The basic parent Event.
	 *
	 * @param source source of the event
	 */
	public ListenerEvent(Object source) {
		super(source);
	}
}

/*
 * Listener with attach and detach callbacks that each receive a CountEvent; only attach may throw.
 */
package com.db.value;

import java.util.EventListener;

public abstract interface StateListener2 extends EventListener
{
	public abstract void onAttach(CountEvent paramCountEvent)
			throws Exception;

	public abstract void onDetach(CountEvent paramCountEvent);
}

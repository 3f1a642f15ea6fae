package com.db.value;

import java.util.EventListener;

/** Listens for node enter and exit events.
*/
public interface StateListener extends EventListener {
	/** Signals a node entry. */
	public void onEnter(Column source,BaseNode node);
	/** Signals a node exit. */
	public void onExit(Column source,BaseNode node); }



;

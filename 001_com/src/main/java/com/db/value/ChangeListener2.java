package com.db.value;

import java.util.EventListener;

/** Listens for slot value updates. 
 */
public interface ChangeListener2 extends EventListener { /** Signals a slot update */
	/**
	 * slotValue is the stored slot value the update is applied to.
	 */
	public void onUpdate(EntityState source,Column2 profile,DataValue newValue,DataValue slotValue); }



;

package com.db.value;

import java.util.EventListener;

/** Signals a slot update during single-slot resolution. */
public interface SlotListener extends EventListener {
    /**
     * exitValue is the slot's current value, which the listener updates instead of the default
     * copy.
     */
    void onSlotUpdate(EntityState source,Column2 profile,DataValue newValue,DataValue exitValue); }



;

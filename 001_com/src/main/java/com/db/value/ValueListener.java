package com.db.value;

import java.util.EventListener;

/** Listener notified when a column's value changes. 
 */
public interface ValueListener extends EventListener {
    /**
     * negativePass tells whether the change belongs to a negative pass.
     */
    void onChanged(Column source,ComponentGroup instance,boolean negativePass); }



;

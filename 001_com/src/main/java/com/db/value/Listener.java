/*
 * Paired callbacks that receive a ModeEvent before and after a change.
 */
package com.db.value;

import java.util.EventListener;

public interface Listener extends EventListener {
    void onBeforeChange(ModeEvent event);
    
    void onAfterChange(ModeEvent event);
}

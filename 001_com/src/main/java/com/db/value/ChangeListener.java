/*
 * Event listener contract with a single callback that receives a StateEvent.
 */
package com.db.value;

import com.a.a.c.sql.StateEvent;
import java.util.EventListener;

public interface ChangeListener extends EventListener {
    void valueChanged(StateEvent e);
    
}

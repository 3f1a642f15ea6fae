/*
 * Callback contract for objects notified with a RowChangeEvent.
 */
package com.db.value;

import java.util.EventListener;

public interface ChangeHandler extends EventListener {
    void onRowEvent(RowChangeEvent event);
}

/*
 * Callback receiving a column index together with a BaseNode table when a column changes.
 */
package com.db.value;

import java.util.EventListener;

public interface Messages extends EventListener {
    void onColumnChanged(int index, BaseNode table);
}

package com.db.value;

import java.util.EventListener;

/**
 * Receives a data set's error events (ErrorEvent).
 */
public interface DataListener extends EventListener {
    void onDataEvent(ErrorEvent event);
}

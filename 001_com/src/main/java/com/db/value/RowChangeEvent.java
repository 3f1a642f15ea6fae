package com.db.value;

import com.app.text.ListenerEvent;
import java.util.EventListener;

/**
 * Sent when a row of a data set changed (ChangeHandler).
 */
public class RowChangeEvent extends ListenerEvent {

    public RowChangeEvent(Object source) {
        super(source);
    }

    public void dispatch(EventListener listener) {
        ((ChangeHandler) listener).onRowEvent(this);
    }
}

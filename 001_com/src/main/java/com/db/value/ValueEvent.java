package com.db.value;

import com.app.text.ListenerEvent;
import java.util.EventListener;

/**
 * Sent when a value is being validated (DataHandler).
 */
public class ValueEvent extends ListenerEvent {

    public ValueEvent(Object source) {
        super(source);
    }

    public void dispatch(EventListener listener) {
        ((DataHandler) listener).onValidation(this);
    }
}

package com.db.value;

import com.app.text.ListenerEvent;
import java.util.EventListener;

/**
 * Sent when a data set's mode changed (Listener).
 */
public class ModeEvent extends ListenerEvent {

    public ModeEvent(Object source) {
        super(source);
    }

    public void dispatch(EventListener listener) {
        ((Listener) listener).onAfterChange(this);
    }
}

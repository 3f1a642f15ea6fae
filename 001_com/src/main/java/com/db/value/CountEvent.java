package com.db.value;

import com.app.text.ListenerEvent;
import java.util.EventListener;

/**
 * Sent when a listener was attached to or detached from a data set (StateListener2).
 */
public class CountEvent extends ListenerEvent {

    public CountEvent(Object source) {
        super(source);
    }

    public void dispatch(EventListener listener) {
        ((StateListener2) listener).onDetach(this);
    }
}

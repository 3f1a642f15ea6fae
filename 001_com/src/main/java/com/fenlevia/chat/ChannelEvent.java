/*
 * Abstract base for channel events; it only hands the source object to EventObject.
 */
package com.fenlevia.chat;

import java.util.EventObject;

public abstract class ChannelEvent extends EventObject {
    public ChannelEvent(Object obj) {
        super(obj);
    }
}

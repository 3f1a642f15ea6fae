package com.fenlevia.chat;

/**
 * Channel event carrying just its source object, with no extra data.
 */
public class RenameEvent extends ChannelEvent {
    public RenameEvent(Object obj) {
        super(obj);
    }
}

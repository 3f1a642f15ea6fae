/*
 * Channel event with no fields beyond the source object it passes on.
 */
package com.fenlevia.chat;

public class LeaveEvent extends ChannelEvent {
    public LeaveEvent(Object obj) {
        super(obj);
    }
}

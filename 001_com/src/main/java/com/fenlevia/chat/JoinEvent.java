/*
 * Channel event that carries only its source object and adds no fields.
 */
package com.fenlevia.chat;

public class JoinEvent extends ChannelEvent {
    public JoinEvent(Object obj) {
        super(obj);
    }
}

/*
 * Writes each chat log event as one space-separated line to its room's Logger target, through one
 * instance made on first use.
 */
package com.fenlevia.chat;

import com.b.a.store.Logger;

import java.util.Date;

/**
 * Writes the chat log events of a room to the room's log target.
 */
final class EventBus {
    private static EventBus instance;

    private EventBus() {
    }

    static synchronized EventBus getInstance() {
        if (instance == null)
            instance = new EventBus();
        return instance;
    }

    /**
     * The line runs: timestamp as a Date, name, sender, body.
     */
    void publish(LogEvent event) {
        Logger.logTo(new StringBuffer().append(new Date(event.getTimestamp()))
                .append(' ').append(event.getName()).append(' ')
                .append(event.getSender()).append(' ').append(event.getBody())
                .toString(), event.getRoom(), event.isRead());
    }
}

package com.fenlevia.chat;

/**
 * Receives the room events that a traced room or user reports.
 */
interface ServerControl {
    void dispatchEvent(Object source, Object data);
}

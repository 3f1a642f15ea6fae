package com.fenlevia.chat;

/**
 * Hands the events of a traced room or user on to the admin connection.
 */
class Tracer implements Listener {
    private ServerControl control;

    Tracer(ServerControl control) {
        this.control = control;
    }

    public void onEvent(ChannelEvent event) {
        control.dispatchEvent(event, null);
    }
}

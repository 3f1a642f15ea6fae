/*
 * Single-method callback through which implementers receive ChannelEvent notifications.
 */
package com.fenlevia.chat;

public interface Listener {

    void onEvent(ChannelEvent event);

}

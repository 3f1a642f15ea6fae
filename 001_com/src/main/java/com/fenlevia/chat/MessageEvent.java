/*
 * Channel event that adds a title and a text, both fixed in the constructor, which takes the title
 * first.
 */
package com.fenlevia.chat;

public class MessageEvent extends ChannelEvent {
    private String title;
    private String text;

    public MessageEvent(Object obj, String s, String s1) {
        super(obj);
        title = s;
        text = s1;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}

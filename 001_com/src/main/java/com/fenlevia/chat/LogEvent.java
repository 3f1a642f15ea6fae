/*
 * Record of one logged entry: name, timestamp, sender, body, room and a read flag. All are
 * private, set once in the constructor and readable only through getters, so they are fixed after
 * construction.
 */
package com.fenlevia.chat;

public final class LogEvent {
    private String name;
    private long   timestamp;
    private String sender;
    private String body;
    private String room;
    private boolean read;

    /**
     * The arguments map in order to name, timestamp, sender, body, room and read.
     */
    public LogEvent(String s, long l, String s1, String s2, String s3, boolean flag) {
        name = s;
        timestamp = l;
        sender = s1;
        body = s2;
        room = s3;
        read = flag;
    }

    public boolean isRead() {
        return read;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    public String getSender() {
        return sender;
    }

    public String getRoom() {
        return room;
    }
}

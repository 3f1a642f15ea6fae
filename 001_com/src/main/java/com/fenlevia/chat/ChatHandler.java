package com.fenlevia.chat;

import com.base.core.handler.BaseHandler;

public class ChatHandler extends BaseHandler {
    private boolean online;
    private String prefix;

    public ChatHandler() {
        online = false;
        prefix = "";
    }

    public void setOnline(boolean flag) {
        online = flag;
    }

    public boolean isOnline() {
        return online;
    }

    /** Sets the prefix of the source table's name. */
    public void setPrefix(String value) {
        prefix = value;
    }

    /** Opens the connection to the source that the spec describes. */
    public void read() {
        getConnection();
    }
}

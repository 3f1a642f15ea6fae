package com.fenlevia.chat;

import com.base.core.handler.BaseHandler;

public class ChatHandler extends BaseHandler {
    private boolean online;

    public ChatHandler() {
        online = false;
    }

    public void setOnline(boolean flag) {
        online = flag;
    }

    public boolean isOnline() {
        return online;
    }
}

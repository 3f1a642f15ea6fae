package com.fenlevia.chat.dialog;

public interface MessageCallback {
    public void onMessage(String message);
}

package com.fenlevia.chat;

import com.base.core.data.DataSession;
import com.base.core.handler.BaseHandler;
import com.b.a.store.Logger;

public class ChatHandler extends BaseHandler {
    private boolean online;
    private String prefix;
    private DataSession source;

    public ChatHandler() {
        online = false;
        prefix = "";
        source = null;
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

    /** Reads the source table named by the spec through JDBC; true if it holds a row. */
    public boolean read() throws Exception {
        if (source == null) {
            source = new DataSession(getSpec().getServer(), "", prefix + getSpec().getTable());
            source.open();
        }
        return source.executeQuery("SELECT * FROM " + source.getTableName());
    }

    public void close() {
        try {
            if (source != null)
                source.close();
        } catch (Exception e) {
            Logger.logStdout(new StringBuffer(getClass().getName()).append(' ').append(e).toString());
        }
        source = null;
    }
}

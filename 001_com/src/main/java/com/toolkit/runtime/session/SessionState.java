/*
 * Extends SessionConnection with the settings the configuration gives: a user, limit, timeout and
 * a set of boolean switches written through setters, plus host, path, port and user read through
 * getters.
 */
package com.toolkit.runtime.session;

import com.b.a.session.SessionConnection;

/**
 * The connection of the chat store's service session, with the settings that
 * the configuration gives it.
 */
public class SessionState extends SessionConnection {
    private static final long serialVersionUID = 1L;
    private String host = "";
    private String path = "";
    /**
     * -1 marks a port not given; nothing in this class changes host, path or port from these
     * starting values.
     */
    private int port = -1;
    private int limit;
    /**
     * Starts empty rather than null, so getUser returns null only if setUser is given null.
     */
    private String user = "";
    private boolean strict;
    private boolean verbose;
    private boolean logging;
    private boolean debug;
    private boolean pooled;
    private boolean compressed;
    private int timeout;

    public void setLimit(int value) {
        limit = value;
    }

    public void setUser(String value) {
        user = value;
    }

    public void setStrict(boolean flag) {
        strict = flag;
    }

    public void setVerbose(boolean flag) {
        verbose = flag;
    }

    public void setLogging(boolean flag) {
        logging = flag;
    }

    public void setDebug(boolean flag) {
        debug = flag;
    }

    public void setPooled(boolean flag) {
        pooled = flag;
    }

    public void setCompressed(boolean flag) {
        compressed = flag;
    }

    public void setTimeout(int value) {
        timeout = value;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public int getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }
}

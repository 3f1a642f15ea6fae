package com.toolkit.runtime.session;

import com.a.a.c.sql.CacheRequest;

/**
 * The connection settings of the chat store, as the configuration gives them,
 * with the request to run on it.
 */
public class SessionState {
    private String host = "";
    private String path = "";
    private int port = -1;
    private int limit;
    private String user = "";
    private String schema = "";
    private boolean autoCommit;
    private boolean readOnly;
    private boolean strict;
    private boolean verbose;
    private boolean logging;
    private boolean debug;
    private boolean pooled;
    private boolean compressed;
    private int timeout;
    private CacheRequest request;

    public void setLimit(int value) {
        limit = value;
    }

    public void setUser(String value) {
        user = value;
    }

    public void setSchema(String value) {
        schema = value;
    }

    public void setAutoCommit(boolean flag) {
        autoCommit = flag;
    }

    public void setReadOnly(boolean flag) {
        readOnly = flag;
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

    public void setRequest(CacheRequest value) {
        request = value;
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

    public String getSchema() {
        return schema;
    }
}

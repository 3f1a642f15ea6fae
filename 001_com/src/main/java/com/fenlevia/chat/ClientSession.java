package com.fenlevia.chat;

import java.net.Socket;

/**
 * One user in a room: the handler of its connection, its id, the name it
 * goes by, when it came in and what it last reported of itself.
 */
class ClientSession implements Closable {
    private ChatServer server;
    private ClientHandler handler;
    private String id;
    private String loginTime;
    private String sourceId;
    private String name;
    private boolean active;
    private long lastActive;

    ClientSession(ChatServer server, ClientHandler handler, String id,
            String loginTime, String sourceId) {
        this.server = server;
        this.handler = handler;
        this.id = id;
        this.loginTime = loginTime;
        this.sourceId = sourceId;
        name = id;
        active = true;
        lastActive = System.currentTimeMillis();
    }

    /** Ends the trace of this user. */
    public void close() {
        setTraced(this, false);
        setTracer(this, null);
    }

    static String serverIdOf(ClientSession cs) {
        return ChatServer.nameOf(cs.server);
    }

    static String idOf(ClientSession cs) {
        return cs.id;
    }

    static String sourceIdOf(ClientSession cs) {
        return cs.sourceId;
    }

    static String detailsOf(ClientSession cs) {
        return cs.name;
    }

    static void setNameOf(ClientSession cs, String name) {
        cs.name = name;
    }

    static String hostOf(ClientSession cs) {
        return ClientHandler.getSocket(cs.handler).getInetAddress().getHostName();
    }

    static String addressOf(ClientSession cs) {
        return ClientHandler.getSocket(cs.handler).getInetAddress().getHostAddress();
    }

    static String connectionInfoOf(ClientSession cs) {
        Socket socket = ClientHandler.getSocket(cs.handler);
        return new StringBuffer(cs.id).append('@')
                .append(socket.getInetAddress().getHostAddress()).append(':')
                .append(socket.getPort()).toString();
    }

    static String loginTimeOf(ClientSession cs) {
        return cs.loginTime;
    }

    /** Seconds since the user last reported its state. */
    static long idleTimeOf(ClientSession cs) {
        return (System.currentTimeMillis() - cs.lastActive) / 1000L;
    }

    static boolean statusOf(ClientSession cs) {
        return cs.active;
    }

    static void setActiveOf(ClientSession cs, boolean flag) {
        cs.active = flag;
        cs.lastActive = System.currentTimeMillis();
    }

    static ClientHandler handlerOf(ClientSession cs) {
        return cs.handler;
    }

    /** Reports this user's messages to the tracer, or stops it. */
    static void setTraced(ClientSession cs, boolean flag) {
        ClientHandler.applyJoined(cs.handler, flag);
    }

    static void setTracer(ClientSession cs, Tracer tracer) {
        ClientHandler.applyListener(cs.handler, tracer);
    }
}

package com.fenlevia.chat;

import com.a.a.c.sql.Lifecycle;
import com.b.a.store.Logger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The server of one configured room: it listens on the room's port and hands
 * each client that connects to a ClientHandler; the clients of the room are
 * kept by id.
 */
final class ChatServer implements Runnable, Lifecycle, Closable {
    private ChatManager manager;
    private ChatUser config;
    private ServerSocket serverSocket;
    private Hashtable clients;
    private Tracer tracer;
    private boolean traced;
    private volatile boolean running;
    private DateFormat dateFormat;

    /**
     * @param socket the socket to listen on, or null to open one on the
     *               room's port when started
     */
    ChatServer(ChatManager manager, ChatUser config, ServerSocket socket) {
        this.manager = manager;
        this.config = config;
        serverSocket = socket;
        clients = new Hashtable();
        tracer = new Tracer(manager);
        traced = config.isNotify();
        dateFormat = DateFormat.getDateTimeInstance();
    }

    public synchronized void start() {
        if (running)
            return;
        try {
            if (serverSocket == null)
                serverSocket = new ServerSocket(config.getPort());
            running = true;
            ChatManager.getServer().submit(this);
        } catch (Exception e) {
            running = false;
            Logger.logStdout(new StringBuffer(getClass().getName()).append(' ')
                    .append(config.getName()).append(' ').append(e).toString());
        }
    }

    /** Stops listening and disconnects the room's clients. */
    public synchronized void stop() {
        running = false;
        try {
            if (serverSocket != null)
                serverSocket.close();
        } catch (IOException e) {
            Logger.logStdout(new StringBuffer(getClass().getName()).append(' ').append(e).toString());
        }
        serverSocket = null;
        Enumeration sessions = new Vector(clients.values()).elements();
        while (sessions.hasMoreElements()) {
            try {
                ClientHandler.shutdownFrom(ClientSession.handlerOf((ClientSession) sessions.nextElement()), 101, "", "");
            } catch (Exception e) {
                Logger.logStdout(new StringBuffer(getClass().getName()).append(' ').append(e).toString());
            }
        }
    }

    public void reset() {
        stop();
        start();
    }

    /** Ends the trace of this room. */
    public void close() {
        setTraced(this, false);
    }

    public void run() {
        ServerSocket socket = serverSocket;
        while (running && socket != null) {
            try {
                Socket client = socket.accept();
                ClientHandler handler = new ClientHandler(this, config.getName(), client, traced);
                ClientHandler.applyListener(handler, tracer);
                new Thread(handler).start();
            } catch (IOException e) {
                synchronized (this) {
                    if (running && serverSocket == socket) {
                        Logger.logStdout(new StringBuffer(getClass().getName()).append(' ').append(e).toString());
                        running = false;
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                        serverSocket = null;
                    }
                }
                return;
            }
        }
    }

    static void launch(ChatServer server) {
        server.start();
    }

    static String nameOf(ChatServer server) {
        return server.config.getName();
    }

    static boolean statusOf(ChatServer server) {
        return server.running;
    }

    static Enumeration listClients(ChatServer server) {
        return server.clients.elements();
    }

    static ClientSession findClient(ChatServer server, String id) {
        return (ClientSession) server.clients.get(id);
    }

    /** Disconnects a client of the room; false if there is none by that id. */
    static boolean toggle(ChatServer server, String id) throws Exception {
        ClientSession cs = findClient(server, id);
        if (cs == null)
            return false;
        ClientHandler.shutdownFrom(ClientSession.handlerOf(cs), 101, "", "");
        return true;
    }

    /** Sends a line to one client of the room; false if there is none by that id. */
    static boolean sendTo(ChatServer server, String id, String command,
            String sender, String text) throws IOException {
        ClientSession cs = findClient(server, id);
        if (cs == null)
            return false;
        // the protocol's separators are hidden strings, left blank
        ClientHandler.sendLine(ClientSession.handlerOf(cs), new StringBuffer(command)
                .append("").append(sender).append("").append(text).toString());
        return true;
    }

    /** Sends a line to every client of the room. */
    static void send(ChatServer server, String command, String sender,
            String text) throws IOException {
        Enumeration sessions = server.clients.elements();
        while (sessions.hasMoreElements())
            ClientHandler.sendLine(ClientSession.handlerOf((ClientSession) sessions.nextElement()),
                    new StringBuffer(command).append("").append(sender).append("").append(text).toString());
    }

    /** Reports the room's joins, leaves and renames to the tracer, or stops it. */
    static void setTraced(ChatServer server, boolean flag) {
        server.traced = flag;
        Enumeration sessions = server.clients.elements();
        while (sessions.hasMoreElements())
            ClientHandler.applyNotify(ClientSession.handlerOf((ClientSession) sessions.nextElement()), flag);
    }

    static Tracer tracerOf(ChatServer server) {
        return server.tracer;
    }

    static ChatManager getManager(ChatServer server) {
        return server.manager;
    }

    static Hashtable getClientTable(ChatServer server) {
        return server.clients;
    }

    static ChatUser getConfig(ChatServer server) {
        return server.config;
    }

    static DateFormat getDateFormat(ChatServer server) {
        return server.dateFormat;
    }
}

/*
 * Accepts connections on the given port and starts one new thread per socket running a ChatWriter,
 * which gets this listener to reach the manager and the log name.
 */
package com.fenlevia.chat;

import com.b.a.store.Logger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on the chat port; each client that connects is answered by a
 * ChatWriter with the list of open rooms.
 */
class SocketListener implements Runnable {
    private ChatManager manager;
    private int port;
    private String logName;

    SocketListener(ChatManager manager, int port) {
        this.manager = manager;
        this.port = port;
        logName = getClass().getName();
    }

    public void run() {
        ServerSocket serverSocket = null;
        try {
            serverSocket = new ServerSocket(port);
            // Checked only between connections: a blocking accept() is not woken by an interrupt,
            // and interrupted() clears the flag.
            while (!Thread.interrupted()) {
                Socket socket = serverSocket.accept();
                new Thread(new ChatWriter(this, socket)).start();
            }
        } catch (IOException e) {
            // Any IOException, on opening the port or on accept, ends listening; finally closes
            // the socket.
            Logger.logStdout(new StringBuffer(logName).append(' ').append(e).toString());
        } finally {
            try {
                if (serverSocket != null)
                    serverSocket.close();
            } catch (IOException e) {
                Logger.logStdout(new StringBuffer(logName).append(' ').append(e).toString());
            }
        }
    }

    ChatManager getManager() {
        return manager;
    }

    String getLogName() {
        return logName;
    }
}

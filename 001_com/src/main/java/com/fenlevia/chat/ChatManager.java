package com.fenlevia.chat;

import app.threadpool.UniqueIdGenerator;
import app.threadpool.ThreadPool;

import com.base.core.data.DataSession;
import com.b.a.store.Logger;
import com.fenlevia.chat.dialog.AppContext;
import com.fenlevia.chat.dialog.BaseEdition;
import com.fenlevia.chat.dialog.Callback;
import com.fenlevia.chat.dialog.EnterpriseEdition;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public final class ChatManager implements Runnable, ChatService, ServerControl, Callback,
        Spec {
    private String className;
    private ChatConfig config;
    private Cipher encoder;
    private ChatXmlHandler configWriter;
    private MainXmlParser configLoader;
    private UniqueIdGenerator session;
    private String configPath;
    private TaskScheduler scheduler;
    private CacheCleaner monitor;
    private Hashtable clientTable;
    private Thread thread;
    private XMLReader xmlReader;
    private static Vector pending;
    private static boolean connected;
    private boolean loggedIn;
    private static DataInputStream input;
    private static DataOutputStream output;
    private static ChatManager instance;
    private static BaseEdition options;
    private static ThreadPool threadPool;
    private static ServerSocket serverSocket;
    private static int connectionCount;

    public void execute(TaskScheduler scheduler) {
        if (!(options instanceof EnterpriseEdition)) {
            AppContext.setProfile(config.getProfile());
            options = AppContext.getEdition();

        }
        scheduler.schedule(this, 86400000L);
    }

    public void execute() {
        options = AppContext.getEdition();
    }

    public synchronized void dispatchEvent(Object source, Object data) {
        if (source instanceof JoinEvent)
            logSourceRecord((JoinEvent) source);
        else if (source instanceof LeaveEvent)
            logSourceEvent((LeaveEvent) source);
        else if (source instanceof MessageEvent)
            logSourceDetails((MessageEvent) source);
        else if (source instanceof RenameEvent)
            logSourceState((RenameEvent) source);
    }

    public void run() {
        boolean accepted;
        do {
            accepted = false;
            try {
                listen(config.getAdminPort());
                accepted = connected;
                while (!Thread.interrupted())
                    dispatchCommand(input.readUTF());

            } catch (Exception e) {
                // the control connection dropped; listen again below, unless none was accepted
            } finally {
                connected = false;
                loggedIn = false;
                try {
                    if (output != null || input != null) {
                        if (output != null)
                            output.close();
                        if (input != null)
                            input.close();
                    }
                } catch (IOException e) {
                    Logger.logStdout(decodeString("")
                            + String.valueOf(e));
                    e.printStackTrace();
                }
            }
        } while (accepted);
    }

    public static ChatManager getInstance(String file, boolean log) {
        if (instance == null)
            new ChatManager(file, log);
        return instance;
    }

    private ChatManager(String file, boolean log) {
        className = getClass().getName();
        try {
            String profile = System.getProperty(decodeString(""));
            if (profile == null)
                System.setProperty(decodeString(""), decodeString(""));
            connected = false;
            configPath = file;
            options = null;
            xmlReader = XMLReaderFactory
                    .createXMLReader(decodeString(""));
            // keep the parser from resolving external entities
            disableFeature(xmlReader, "http://xml.org/sax/features/external-general-entities");
            disableFeature(xmlReader, "http://xml.org/sax/features/external-parameter-entities");
            configLoader = new MainXmlParser();
            configLoader.setReader(xmlReader);
            config = (ChatConfig) configLoader.parse(file);
            AppContext.setCallback(this);
            AppContext.setLogging(log);
            profile = config.getProfile();
            initLibrary(profile);
            // initialize threads
            int initialSize = 3 + 2 * config.getServerCount();
            int growSize = initialSize + options.getLevel();
            threadPool = new ThreadPool(initialSize, growSize, 100, false,
                    false);
            session = new UniqueIdGenerator();
            scheduler = new TaskScheduler();
            threadPool.submit(scheduler);
            scheduler.schedule(this, 86400000);
            // initialize the cache monitor work
            monitor = new CacheCleaner(this);
            if (config.getDelegate() != null && config.getDelegate().getPriority() >= 1) {
                if (scheduler == null) {
                    scheduler = new TaskScheduler();
                    threadPool.submit(scheduler);
                }
                scheduler.schedule(monitor, config.getDelegate().getPriority());
            }
            encoder = new Cipher((byte) 98);
            configWriter = new ChatXmlHandler();
            configWriter.setReader(xmlReader);
            configWriter.setRoot(config);
            configWriter.setFallbackHandler(configLoader.getModelParser());
            configWriter.setExtraHandler(configLoader.getOptionsParser());
            // start chat listening servers.
            pending = new Vector();
            instance = this;
            System.out.println(new StringBuffer(decodeString(""))
                    .append(config.getAdminPort()).append(decodeString(""))
                    .toString());
            Enumeration features = config.getUsers();
            while (features.hasMoreElements()) {
                ChatUser feature = (ChatUser) features.nextElement();
                ChatServer server = new ChatServer(this, feature, null);
                ChatServer.launch(server);
                config.putIndexEntry(feature.getName(), server);
            }
            threadPool.submit(new SocketListener(this, config
                    .getListenPort()));
            // start the admin command loop (run)
            threadPool.submit(instance);
        } catch (Exception e) {
            Logger.logStdout(new StringBuffer(decodeString(""))
                    .append(className).append(decodeString(""))
                    .append(e).toString());
            e.printStackTrace();
        }
    }

    private static synchronized void addConnections(int delta) {
        connectionCount += delta;
        if (connectionCount < 0)
            connectionCount = 0;
    }

    private static void initLibrary(String profile) {
        AppContext.setProductName(decodeString(""));
        AppContext.setArguments((String[]) null);
        AppContext.setLevel(23);
        AppContext.setEnabled(true);
        AppContext.setProfile(profile);
        options = AppContext.getEdition();
    }

    private static void disableFeature(XMLReader reader, String feature) {
        try {
            reader.setFeature(feature, false);
        } catch (SAXException e) {
            // the parser does not know this feature; keep its default
        }
    }

    /**
     *
     * @param message
     *            LeaveEvent
     */
    private void logSourceEvent(LeaveEvent message) {
        if (connected && loggedIn) {
            ClientSession cs = (ClientSession) message.getSource();
            sendMessage(decodeString(""),
                    new StringBuffer().append(String.valueOf(ClientSession.serverIdOf(cs)))
                            .append("")
                            .append(String.valueOf(ClientSession.idOf(cs))).toString());
        }
    }

    /**
     *
     * @param message
     *            MessageEvent
     */
    private void logSourceDetails(MessageEvent message) {
        if (connected && loggedIn) {
            ClientSession cs = (ClientSession) message.getSource();
            sendMessage(decodeString(""), new StringBuffer().append(
                    String.valueOf(ClientSession.serverIdOf(cs))).append("").append(
                    String.valueOf(ClientSession.idOf(cs))).append("").append(
                    String.valueOf(message.getTitle())).append("").append(
                    String.valueOf(message.getText())).toString());
        }
    }

    /**
     *
     * @param message
     *            RenameEvent
     */
    private void logSourceState(RenameEvent message) {
        if (connected && loggedIn) {
            ClientSession cs = (ClientSession) message.getSource();
            sendMessage(decodeString(""), new StringBuffer().append(
                    String.valueOf(ClientSession.serverIdOf(cs))).append("").append(
                    String.valueOf(ClientSession.idOf(cs))).append("").append(
                    String.valueOf(ClientSession.detailsOf(cs))).toString());
        }
    }

    /**
     *
     * @param message
     *            JoinEvent
     */
    private void logSourceRecord(JoinEvent message) {
        if (connected && loggedIn) {
            ClientSession cs = (ClientSession) message.getSource();
            sendMessage(
                    decodeString(""),
                    new StringBuffer().append(String.valueOf(ClientSession.serverIdOf(cs)))
                            .append("").append(
                                    String.valueOf(describeItem(cs)))
                            .toString());
        }
    }

    /**
     *
     * @param header
     *            String
     * @param content
     *            String
     */
    private synchronized boolean sendMessage(String header,
            String content) {
        boolean isSent = false;
        try {

            output.writeUTF(encoder.applyXor(new StringBuffer().append(
                    String.valueOf(header)).append("").append(
                    String.valueOf(content)).toString()));
            output.flush();
            isSent = true;
        } catch (IOException e) {
            Logger
                    .logStdout(new StringBuffer()
                            .append(decodeString(""))
                            .append(className).append(
                                    decodeString("")).append(e)
                            .toString());
        }
        return isSent;
    }

    /**
     *
     * @param cs
     *            ClientSession
     * @return String
     */
    private synchronized String describeItem(ClientSession cs) {
        StringBuffer sb = new StringBuffer("");
        sb.append(new StringBuffer().append(decodeString("")).append(
                ClientSession.idOf(cs)).append('"').append("").toString());
        sb.append("\n");
        sb.append(new StringBuffer().append(decodeString("")).append(
                ClientSession.hostOf(cs)).append('"').append(decodeString("")).toString());
        sb.append("\n");
        sb.append(new StringBuffer().append(decodeString("")).append(
                ClientSession.addressOf(cs)).append('"').append(decodeString("")).toString());
        sb.append("\n");
        sb.append(new StringBuffer().append(decodeString("")).append(
                ClientSession.loginTimeOf(cs)).append('"').append(decodeString("")).toString());
        sb.append("\n");
        sb.append(new StringBuffer().append(decodeString("")).append(
                ClientSession.idleTimeOf(cs)).append('"').append(decodeString("")).toString());
        sb.append("\n");
        sb.append(new StringBuffer().append(decodeString("")).append(
                ClientSession.detailsOf(cs)).append('"').append(decodeString("")).toString());
        sb.append("\n");
        sb.append(new StringBuffer().append(decodeString("")).append(
                ClientSession.statusOf(cs)).append('"').append(decodeString("")).toString());
        sb.append("\n");
        sb.append(decodeString(""));
        sb.append("\n");
        return sb.toString();
    }

    /**
     * looks up and sends to client specific server's clients
     */
    private void sendItems(String id) {
        ChatServer server = (ChatServer) config.getIndexEntry(id);

        if (server != null) {
            StringBuffer buffer = new StringBuffer("");
            Enumeration values = ChatServer.listClients(server);
            while (values.hasMoreElements()) {
                ClientSession user = (ClientSession) values.nextElement();
                buffer.append(describeItem(user));
            }
            int length = buffer.length();
            if (length > 1)
                sendMessage(decodeString(""),
                        new StringBuffer().append(
                                String.valueOf(ChatServer.nameOf(server)))
                                .append("").append(buffer.toString())
                                .toString());

        }
    }

    private String buildSnapshot() {
        StringBuffer buffer = new StringBuffer(decodeString(""));
        buffer.append("\n");
        buffer.append(decodeString(""));
        buffer.append(decodeString(""));
        buffer.append("\n");
        buffer.append(decodeString(""));
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(config.getAdminPort()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(config.getListenPort()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(config.getProfile()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(config.getPassword()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        Enumeration fields = config.getAllowed();
        while (fields.hasMoreElements()) {
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(fields.nextElement()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
        }
        fields = config.getDenied();

        while (fields.hasMoreElements()) {
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(fields.nextElement()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
        }
        buffer.append(decodeString(""));
        buffer.append("\n");
        appendHeader(buffer);
        appendFooter(buffer);
        Enumeration features = config.getUsers();
        while (features.hasMoreElements()) {
            ChatUser feature = (ChatUser) features.nextElement();
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getName()).append('"').append("")
                    .toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getName()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getHost()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getPort()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getMaxClients()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getGreeting()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getDescription()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(decodeString(""));
            buffer.append("\n");
        }
        buffer.append(decodeString(""));
        return buffer.toString();
    }

    private void saveConfig() {
        FileWriter writer = null;
        try {
            writer = new FileWriter(configPath);
            writer.write(buildSnapshot());
            sendMessage(decodeString(""), "");
        } catch (Exception e) {
            sendMessage(decodeString(""), e
                    .getMessage());
            Logger
                    .logStdout(new StringBuffer()
                            .append(decodeString(""))
                            .append(className).append(
                                    decodeString("")).append(e)
                            .toString());
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                    writer = null;
                }
                config.setDelegate(configLoader.getModelParser().getEntry());
                config.setListener(configLoader.getOptionsParser().getOptions());
            } catch (Exception e) {
                Logger
                        .logStdout(new StringBuffer()
                                .append(decodeString(""))
                                .append(className)
                                .append(decodeString(""))
                                .append(e).toString());
                e.printStackTrace();
            }
        }
    }

    private void loadConfig(String buffer) {
        try {
            configWriter.parse(new ByteArrayInputStream(buffer.getBytes()));
            saveConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleItem(String id) throws Exception {
        StringTokenizer stringtokenizer = new StringTokenizer(id, "");
        String server = stringtokenizer.nextToken();
        String feature = stringtokenizer.nextToken();
        ChatServer chatserver = (ChatServer) config.getIndexEntry(server);
        if (chatserver != null)
            try {
                if (ChatServer.toggle(chatserver, feature))
                    sendMessage(
                            decodeString(""),
                            new StringBuffer(decodeString("")).append(feature).append(
                                    decodeString("")).append(server)
                                    .append(decodeString("")).toString());
                else
                    sendMessage(
                            decodeString(""),
                            new StringBuffer(decodeString("")).append(feature).append(
                                    decodeString("")).append(server)
                                    .append(decodeString("")).toString());
            } catch (Exception e) {
                sendMessage(
                        decodeString(""),
                        new StringBuffer(decodeString("")).append(feature).append(
                                decodeString("")).append(server)
                                .append(decodeString("")).append(e
                                .getMessage()).toString());
                e.printStackTrace();
            }
        else
            sendMessage(
                    decodeString(""),
                    new StringBuffer(decodeString("")).append(feature).append(
                            decodeString("")).append(server).append(
                            decodeString("")).toString());
    }

    private void stopItem(String id) {
        try {
            ChatServer server = (ChatServer) config.getIndexEntry(id);

            if (server != null) {
                server.stop();
                sendMessage(decodeString(""),
                        new StringBuffer().append(String.valueOf(id))
                                .append("").append(decodeString("")).append(
                                        id).append(decodeString("")).toString());
            } else

                sendMessage(decodeString(""),
                        new StringBuffer().append(String.valueOf(id))
                                .append("").append(decodeString("")).append(
                                        id).append(decodeString("")).toString());

        } catch (Exception e) {
            sendMessage(decodeString(""),
                    new StringBuffer().append(String.valueOf(id)).append("")
                            .append(decodeString("")).append(id).append(
                                    decodeString("")).append(e).toString());
            Logger
                    .logStdout(new StringBuffer()
                            .append(decodeString(""))
                            .append(className)
                            .append(decodeString("")).append(id)
                            .append(decodeString("")).append(e).toString());
            e.printStackTrace();
        }
    }

    private void startItem(String id) {
        try {
            ChatServer server = (ChatServer) config.getIndexEntry(id);
            boolean isRunning = false;
            if (server != null) {
                server.start();
                isRunning = true;
            } else {
                ChatUser feature = config.getUser(id);
                if (feature != null) {
                    server = new ChatServer(this, feature, null);
                    server.start();
                    config.putIndexEntry(feature.getName(), server);
                    isRunning = true;
                }
            }

            if (isRunning)
                sendMessage(decodeString(""),
                        new StringBuffer().append(String.valueOf(id))
                                .append("").append(decodeString("")).append(
                                        id).append(decodeString("")).toString());
            else
                sendMessage(decodeString(""),
                        new StringBuffer().append(String.valueOf(id))
                                .append("").append(decodeString("")).append(
                                        id).append(decodeString("")).toString());

        } catch (Exception e) {
            sendMessage(decodeString(""),
                    new StringBuffer().append(String.valueOf(id)).append("")
                            .append(decodeString("")).append(id).append(
                                    decodeString("")).append(e).toString());
            Logger
                    .logStdout(new StringBuffer()
                            .append(decodeString(""))
                            .append(className)
                            .append(decodeString("")).append(id)
                            .append(decodeString("")).append(e).toString());
            e.printStackTrace();
        }
    }

    private void setItemProperty(String id) {
        StringTokenizer stringtokenizer = new StringTokenizer(id, "");
        String server = stringtokenizer.nextToken();
        String feature = stringtokenizer.nextToken();
        String fields = stringtokenizer.nextToken();
        String value = stringtokenizer.nextToken();
        ChatServer chatserver = (ChatServer) config.getIndexEntry(feature);
        if (chatserver != null)
            try {
                ChatServer.send(chatserver, decodeString(""),
                        server, new StringBuffer().append(
                                String.valueOf(fields)).append("")
                                .append(value).toString());

            } catch (Exception e) {
                sendMessage(decodeString(""),
                        new StringBuffer().append(decodeString("")).append(
                                feature).append(decodeString(""))
                                .append(e.getMessage()).toString());
                e.printStackTrace();
            }
        else
            sendMessage(decodeString(""),
                    new StringBuffer().append(decodeString("")).append(
                            feature).append(decodeString("")).toString());
    }

    private void setItemEnabled(String id) {
        StringTokenizer stringtokenizer = new StringTokenizer(id, "");
        String server = stringtokenizer.nextToken();
        String feature = stringtokenizer.nextToken();
        boolean flag = Boolean.valueOf(stringtokenizer.nextToken()).booleanValue();
        ChatServer chatserver = (ChatServer) config.getIndexEntry(server);
        ClientSession clientsession = null;
        if (chatserver != null)
            clientsession = ChatServer.findClient(chatserver, feature);
        try {
            if (clientsession != null) {
                ClientSession.setTraced(clientsession, flag);
                String state = "";
                if (flag) {
                    ClientSession.setTracer(clientsession, ChatServer
                            .tracerOf(chatserver));
                    pending.add(clientsession);
                    state = decodeString("");
                } else {
                    ClientSession.setTracer(clientsession, (Tracer) null);
                    pending.remove(clientsession);
                    state = decodeString("");
                }
                sendMessage(decodeString(""),
                        new StringBuffer().append(
                                decodeString("")).append(server)
                                .append("").append(feature).append("")
                                .append(decodeString("")).append(
                                        state).append(decodeString("")).append(
                                        feature).append(decodeString(""))
                                .append(server).append(decodeString("")).toString());
            } else
                sendMessage(decodeString(""),
                        new StringBuffer().append(
                                decodeString("")).append(server)
                                .append("").append(feature).append("")
                                .append(decodeString("")).append(
                                        feature).append(decodeString("")).append(
                                        server).append(decodeString("")).toString());

        } catch (Exception e) {
            sendMessage(decodeString(""),
                    new StringBuffer().append(decodeString(""))
                            .append(server).append("").append(feature)
                            .append("").append(decodeString("")).append(
                                    feature).append(decodeString("")).append(
                                    server).append(decodeString("")).toString());
        }
    }

    private void resetMonitor() {
        try {
            CacheCleaner.clearCachesOf(monitor);
            sendMessage(decodeString(""), "");
        } catch (Exception e) {
            sendMessage(
                    decodeString(""),
                    new StringBuffer().append(decodeString(""))
                            .append(e.getMessage()).toString());
        }
    }

    /**
     *
     * @param buffer
     *            String
     */
    private void importItem(String buffer) {
        StringTokenizer stringtokenizer = new StringTokenizer(buffer, "");
        String data = stringtokenizer.nextToken();
        DataSession done;
        ChatHandler source = null;
        done = null;
        try {
            ByteArrayInputStream inputstream = new ByteArrayInputStream(data
                    .getBytes());
            source = configLoader.parseOptions(inputstream);
            source.setPrefix("");
            config.setListener(source);
            data = stringtokenizer.nextToken();
            inputstream = new ByteArrayInputStream(data.getBytes());
            ChannelHandler target = configLoader.parseModel(inputstream);
            done = target.getSession();
            done.open();
            sendMessage(decodeString(""), "");
            target.setEnabled(true);
            source.setOnline(true);
        } catch (Exception e) {
            sendMessage(decodeString(""),
                    new StringBuffer().append(decodeString(""))
                            .append(e.getMessage()).toString());
        } finally {
            try {
                if (done != null)
                    done.close();
                if (source != null)
                    source.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void readItem(String buffer) {
        ChatHandler source = null;
        try {
            ByteArrayInputStream inputstream = new ByteArrayInputStream(buffer
                    .getBytes());
            source = configLoader.parseOptions(inputstream);
            source.setPrefix("");
            source.read();
            sendMessage(decodeString(""), "");
            source.setOnline(true);
        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(decodeString(""),
                    new StringBuffer().append(decodeString(""))
                            .append(e.getMessage()).toString());
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }

    private void setItemActive(String id) {
        StringTokenizer stringtokenizer = new StringTokenizer(id, "");
        String server = stringtokenizer.nextToken();
        boolean flag = Boolean.valueOf(stringtokenizer.nextToken()).booleanValue();
        ChatServer chatserver = (ChatServer) config.getIndexEntry(server);

        try {
            if (chatserver == null)
                return;
            ChatServer.setTraced(chatserver, flag);
            String state = "";
            if (flag) {
                pending.add(chatserver);
                state = decodeString("");
            } else {
                pending.remove(chatserver);
                state = decodeString("");
            }
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(server)
                            .append("").append(decodeString("")).append(
                                    state).append(decodeString("")).append(
                                    server).append(decodeString("")).toString());
        } catch (Exception e) {
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(server)
                            .append("").append(decodeString("")).append(
                                    decodeString("")).append(
                                    server).append(decodeString("")).append(
                                    e.getMessage()).toString());
        }
    }

    /**
     *
     * @param buffer
     *            String
     */
    private void checkAvailable(String buffer) {
        boolean isAvailable = config.addFriend(buffer);
        if (isAvailable)
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(buffer).append(
                            decodeString("")).toString());
        else
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(buffer).append(
                            decodeString("")).toString());
    }

    /**
     *
     * @param buffer
     *            String
     */
    private void checkEnabled(String buffer) {
        boolean isEnabled = config.removeFriend(buffer);
        if (isEnabled)
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(buffer).append(
                            decodeString("")).toString());
        else
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(buffer).append(
                            decodeString("")).toString());
    }

    /**
     *
     * @param buffer
     *            String
     */
    private void checkActive(String buffer) {
        boolean isActive = config.addBlocked(buffer);
        if (isActive)
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(buffer).append(
                            decodeString("")).toString());
        else
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(buffer).append(
                            decodeString("")).toString());
    }

    /**
     *
     * @param buffer
     *            String
     */
    private void checkVisible(String buffer) {
        boolean isVisible = config.removeBlocked(buffer);
        if (isVisible)
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(buffer).append(
                            decodeString("")).toString());
        else
            sendMessage(decodeString(""),
                    new StringBuffer(decodeString("")).append(buffer).append(
                            decodeString("")).toString());
    }

    private void verifyCredentials(String id) {
        StringTokenizer stringtokenizer = new StringTokenizer(id, "");
        String login = stringtokenizer.nextToken();
        String pass = stringtokenizer.nextToken();
        boolean isValidUser = config.getLogin().equals(login);
        if (isValidUser) {
            boolean isValidPassword = config.getPassword().equals(pass);
            loggedIn = isValidPassword;
            if (isValidPassword)
                sendMessage(decodeString(""),
                        decodeString(""));
            else
                sendMessage(decodeString(""),
                        decodeString(""));
        } else
            sendMessage(decodeString(""),
                    decodeString(""));
    }

    private void setItemValue(String id) {
        StringTokenizer stringtokenizer = new StringTokenizer(id, "");
        String server = stringtokenizer.nextToken();
        String feature = stringtokenizer.nextToken();
        String group = stringtokenizer.nextToken();
        String solution = stringtokenizer.nextToken();
        String value = stringtokenizer.nextToken();

        ChatServer exists = (ChatServer) config.getIndexEntry(feature);
        if (exists != null)
            try {
                boolean okay = ChatServer.sendTo(exists, group,
                        decodeString(""), server,
                        new StringBuffer().append(String.valueOf(solution))
                                .append("").append(value).toString());
                if (!okay)
                    sendMessage(decodeString(""),
                            new StringBuffer().append(decodeString(""))
                                    .append(group).append(decodeString(""))
                                    .append(feature).append(decodeString(""))
                                    .toString());
            } catch (Exception e) {
                sendMessage(decodeString(""),
                        new StringBuffer().append(decodeString(""))
                                .append(group).append(decodeString(""))
                                .append(feature).append(decodeString(""))
                                .append(e.getMessage()).toString());
                e.printStackTrace();
            }
        else
            sendMessage(decodeString(""),
                    new StringBuffer().append(decodeString(""))
                            .append(group).append(decodeString(""))
                            .append(feature).append(decodeString(""))
                            .toString());
    }

    private void appendFooter(StringBuffer stringbuffer) {
        stringbuffer.append(configLoader.getModelXml());
    }

    private void appendHeader(StringBuffer stringbuffer) {
        stringbuffer.append(configLoader.getOptionsXml());
    }

    private void sendStatus() {
        StringBuffer buffer = new StringBuffer("");
        buffer.append(decodeString(""));
        buffer.append(decodeString(""));
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(config.getAdminPort()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(config.getListenPort()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(config.getPassword()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(options.getFullName()).append('"').append(
                        decodeString("")).toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(options.getVersion()).append('"').append(
                        decodeString("")).toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(options.getShortName()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(options.getDescription()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(options.getLevel()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        buffer.append(new StringBuffer().append(decodeString(""))
                .append(options.getLevel()).append('"').append(decodeString(""))
                .toString());
        buffer.append("\n");
        Enumeration fields = config.getAllowed();
        while (fields.hasMoreElements()) {
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(fields.nextElement()).append('"').append(
                            decodeString("")).toString());
        }
        fields = config.getDenied();

        while (fields.hasMoreElements()) {
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(fields.nextElement()).append('"').append(
                            decodeString("")).toString());
        }
        buffer.append(decodeString(""));
        buffer.append("\n");
        Enumeration features = config.getUsers();
        while (features.hasMoreElements()) {
            ChatUser feature = (ChatUser) features.nextElement();
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getName()).append('"').append("")
                    .toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getName()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getHost()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getPort()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            ChatServer server = (ChatServer) config.getIndexEntry(feature.getName());

            if (server != null)
                buffer.append(new StringBuffer().append(decodeString(""))
                        .append(ChatServer.statusOf(server)).append('"')
                        .append(decodeString("")).toString());
            else
                buffer.append(decodeString(""));
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getMaxClients()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getGreeting()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append(decodeString(""))
                    .append(feature.getDescription()).append('"').append(
                            decodeString("")).toString());
            buffer.append("\n");
            buffer.append(decodeString(""));
            buffer.append("\n");
        }
        appendHeader(buffer);
        appendFooter(buffer);
        buffer.append(decodeString(""));
        int length = buffer.length();
        if (length > 1)
            sendMessage(decodeString(""),
                    buffer.toString());
        else
            sendMessage(decodeString(""),
                    decodeString(""));
    }

    /**
     * Decodes a control command and runs the handler for its name.
     */
    private void dispatchCommand(String buffer) throws Exception {
        buffer = encoder.applyXor(buffer);
        int index = buffer.indexOf("");
        if (index == -1)
            return;
        String command = buffer.substring(0, index);

        String parameter = buffer.substring(index + 1);
        // until the console has logged in, a command is taken as its login
        if (!loggedIn) {
            verifyCredentials(parameter);
            return;
        }

        if (command.equals(decodeString(""))) {
            sendStatus();
            return;
        }
        if (command.equals(decodeString("")))
            sendItems(parameter);
        else {
            if (command.equals(decodeString("")))
                loadConfig(parameter);
            else if (command.equals(decodeString("")))
                loadConfig(parameter);
            else if (command.equals(decodeString("")))
                loadConfig(parameter);
            else if (command.equals(decodeString("")))
                loadConfig(parameter);
            else if (command.equals(decodeString("")))
                startItem(parameter);
            else if (command.equals(decodeString("")))
                stopItem(parameter);
            else if (command.equals(decodeString("")))
                toggleItem(parameter);
            else if (command.equals(decodeString("")))
                setItemValue(parameter);
            else if (command.equals(decodeString("")))
                setItemProperty(parameter);
            else if (command.equals(decodeString("")))
                setItemActive(parameter);
            else if (command.equals(decodeString("")))
                setItemEnabled(parameter);
            else if (command.equals(decodeString("")))
                checkVisible(parameter);
            else if (command.equals(decodeString("")))
                checkEnabled(parameter);
            else if (command.equals(decodeString("")))
                checkActive(parameter);
            else if (command.equals(decodeString("")))
                checkAvailable(parameter);
            else if (command.equals(decodeString("")))
                verifyCredentials(parameter);
            else if (command.equals(decodeString("")))
                readItem(parameter);
            else if (command.equals(decodeString("")))
                importItem(parameter);
            else if (command.equals(decodeString(""))) {
                resetMonitor();
            }
        }
    }

    private synchronized DataSession acquireSession() {
        ChannelHandler store = config.getDelegate();
        DataSession session = null;
        if (config.getListener().isOnline() && store != null && store.isReady()) {
            session = store.getSession();
            if (store != null && session != null) {
                if (!session.isOpen()) {
                    store.send(config.getListener());
                    session.open();
                }
                session = session.copy();

            }
        }
        return session;
    }

    /**
     * Closes the pending items, then waits for a single control connection.
     */
    private static void listen(int port) {
        try {
            Enumeration connections = pending.elements();
            while (connections.hasMoreElements()) {
                Closable socket = (Closable) connections.nextElement();
                socket.close();
            }

            serverSocket = new ServerSocket(port);
            Socket clientSocket = serverSocket.accept();

            System.out.println(decodeString(""));
            input = new DataInputStream(new BufferedInputStream(
                    clientSocket.getInputStream()));
            output = new DataOutputStream(new BufferedOutputStream(
                    clientSocket.getOutputStream()));
            serverSocket.close();
            connected = true;

        } catch (Exception e) {
            Logger
                    .logStdout(decodeString("")
                            + String.valueOf(e));
        }
    }

    private static void printUsage() {
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            printUsage();
            System.exit(-1);
        }
        if (args.length == 1)
            getInstance(args[0], false);
        else if (args.length > 1) {
            boolean flag = args[0].equals(decodeString("")) ? true
                    : false;
            if (flag)
                getInstance(args[1], true);
            else {
                printUsage();
                System.exit(-1);
            }
        }
    }

    static int getConnectionCount() {
        return connectionCount;
    }

    static ThreadPool getServer() {
        return threadPool;
    }

    static ChatManager currentInstance() {
        return instance;
    }

    static BaseEdition getSettings() {
        return options;
    }

    static Hashtable setClientTable(ChatManager recipient, Hashtable table) {
        return recipient.clientTable = table;
    }

    static Hashtable getClientTable(ChatManager recipient) {
        return recipient.clientTable;
    }

    static ChatConfig getConfig(ChatManager manager) {
        return manager.config;
    }

    static UniqueIdGenerator getSessionBuffer(ChatManager recipient) {
        return recipient.session;
    }

    static DataSession fetchSession(ChatManager recipient) {
        return recipient.acquireSession();
    }

    static void adjustConnections(int delta) {
        addConnections(delta);
    }

    /**
     * XOR-decodes an obfuscated literal.
     */
    private static String decodeString(String encoded) {

        char[] base = encoded.toCharArray();
        int limit = base.length;
        int[] mask = {56, 68, 90, 59, 79};
        int i = 0;
        while (i < limit) {
            base[i] ^= mask[i % 5];
            i++;
        }
        return new String(base);
    }
}

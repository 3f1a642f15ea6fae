package com.fenlevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Vector;

import com.base.core.data.DataSession;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.XMLReader;

import org.junit.Test;

/**
 * The chat server ChatManager: its start, and the parts its jobs rest on that
 * the start cannot reach (the blank SAX driver name stops it first).
 */
public class ChatManagerTest {

    /** Each task runs at its time, earliest first; a cancelled one does not run. */
    @Test(timeout = 5000)
    public void schedulerRunsTasksInDeadlineOrder() throws Exception {
        final Vector order = new Vector();
        TaskScheduler scheduler = new TaskScheduler();
        Thread thread = new Thread(scheduler);
        thread.setDaemon(true);
        thread.start();
        scheduler.schedule(new Mark(order, "c"), 300);
        scheduler.schedule(new Mark(order, "a"), 100);
        Object cancelled = scheduler.schedule(new Mark(order, "x"), 150);
        scheduler.schedule(new Mark(order, "b"), 200);
        scheduler.cancel(cancelled);
        long end = System.currentTimeMillis() + 3000;
        while (order.size() < 3 && System.currentTimeMillis() < end)
            Thread.sleep(20);
        Thread.sleep(100);
        assertEquals("[a, b, c]", order.toString());
        thread.interrupt();
    }

    /** The store's session runs a query on H2 and keeps the row it found readable after the release. */
    @Test(timeout = 10000)
    public void storeSessionReadsTheRowAQueryFinds() throws Exception {
        String url = "jdbc:h2:mem:chatstore;DB_CLOSE_DELAY=-1";
        Connection setup = DriverManager.getConnection(url, "sa", "");
        setup.createStatement().execute("CREATE TABLE USERS (ID VARCHAR(20), NAME VARCHAR(40))");
        PreparedStatement insert = setup.prepareStatement("INSERT INTO USERS VALUES (?, ?)");
        insert.setString(1, "ann");
        insert.setString(2, "Ann Lee");
        insert.executeUpdate();

        DataSession store = new DataSession(url, "sa", "USERS");
        assertEquals(false, store.isOpen());
        store.open();
        DataSession session = store.copy();
        assertTrue(session.isOpen());
        assertTrue(session.executeQuery("SELECT * FROM " + session.getTableName()));
        session.release(session);
        assertEquals("Ann Lee", session.getValue("name"));
        assertEquals(false, session.executeQuery("SELECT * FROM USERS WHERE 1 = 0"));
        store.close();
        assertEquals(false, session.isOpen());
        setup.close();
    }

    private static class Mark implements Task {
        private Vector order;
        private String name;

        Mark(Vector order, String name) {
            this.order = order;
            this.name = name;
        }

        public void execute(TaskScheduler scheduler) {
            order.add(name);
        }
    }

    private static final Cipher CIPHER = new Cipher((byte) 'b');

    /** The start with the shipped config file gets as far as the blank profile property name. */
    @Test(timeout = 10000)
    public void startStopsAtTheBlankProfilePropertyName() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            ChatManager.main(new String[] {"001_com/src/main/resources/chat.xml"});
        } finally {
            System.setOut(stdout);
        }
        assertNull(ChatManager.currentInstance());
        assertTrue(out.toString(), out.toString().contains(
                "com.fenlevia.chat.ChatManagerjava.lang.IllegalArgumentException: key can't be empty"));
    }

    /** A client of a room gets the room's messages XOR'ed with 'b'; its handler counts the connection. */
    @Test(timeout = 10000)
    public void roomClientGetsMessagesThroughItsHandler() throws Exception {
        ChatUser room = new ChatUser();
        room.setName("lobby");
        ServerSocket listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        ChatServer server = new ChatServer(null, room, null);
        Socket client = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
        ClientHandler handler = new ClientHandler(server, "lobby", listener.accept(), false);
        listener.close();
        int connections = ChatManager.getConnectionCount();
        Thread thread = new Thread(handler);
        thread.setDaemon(true);
        thread.start();
        waitForConnections(connections + 1);
        // the user is in the room (the join command itself needs the hidden keywords)
        ChatServer.getClientTable(server).put("ann", new ClientSession(server, handler, "ann", "now", "web"));

        assertTrue(ChatServer.sendTo(server, "ann", "say", "bob", "hello"));
        assertEquals(false, ChatServer.sendTo(server, "cid", "say", "bob", "hello"));
        ChatServer.send(server, "all", "bob", "bye");
        DataInputStream in = new DataInputStream(client.getInputStream());
        assertEquals("saybobhello", CIPHER.applyXor(in.readUTF()));
        assertEquals("allbobbye", CIPHER.applyXor(in.readUTF()));
        // text beyond ASCII comes through whole
        ChatServer.send(server, "all", "bob", "caf\u00e9 \u20ac");
        assertEquals("allbobcaf\u00e9 \u20ac", CIPHER.applyXor(in.readUTF()));

        // a line from the client is read and taken; closing the client ends the handler
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        out.writeUTF(CIPHER.applyXor("say"));
        out.flush();
        client.close();
        thread.join(5000);
        assertEquals(connections, ChatManager.getConnectionCount());
    }

    /**
     * The admin loop takes a console's first command as its login, and answers a logged-in console's command with
     * the status document (every keyword is blank, so it is always the status).
     */
    @Test(timeout = 10000)
    public void adminLoopAnswersWithTheStatus() throws Exception {
        ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int adminPort = probe.getLocalPort();
        probe.close();
        ChatManager manager = newAdminManager(adminPort);
        Thread loop = new Thread(manager);
        loop.setDaemon(true);
        loop.start();

        // not logged in: the command is taken as a login, which the blank separator fails, and the loop hangs up
        Socket console = connect(adminPort);
        DataOutputStream out = new DataOutputStream(console.getOutputStream());
        out.writeUTF(CIPHER.applyXor("xlobby"));
        out.flush();
        assertEquals(-1, console.getInputStream().read());
        console.close();

        // a console that has logged in (no login passes the blank separator, so the flag is set here)
        set(manager, "loggedIn", Boolean.TRUE);
        console = connect(adminPort);
        out = new DataOutputStream(console.getOutputStream());
        out.writeUTF(CIPHER.applyXor("xlobby"));
        out.flush();
        String status = CIPHER.applyXor(new DataInputStream(console.getInputStream()).readUTF());
        console.close();
        assertTrue(status, status.startsWith("\n" + adminPort + "\"\n4711\"\nsecret\"\n"));
        assertTrue(status, status.indexOf("10.1.1.1\"") > 0);
        assertTrue(status, status.indexOf("lobby\"") > 0);
    }

    /** When the admin port can't be bound, the admin loop ends. */
    @Test(timeout = 10000)
    public void adminLoopEndsWhenItsPortIsTaken() throws Exception {
        ServerSocket taken = new ServerSocket(0);
        try {
            newAdminManager(taken.getLocalPort()).run();
        } finally {
            taken.close();
        }
    }

    /** A server that asks for a session while the listener is online and no store is set gets none. */
    @Test(timeout = 10000)
    public void noSessionWithoutAStore() throws Exception {
        ChatManager manager = newAdminManager(0);
        ChatConfig config = new ChatConfig();
        ChatHandler listener = new ChatHandler();
        listener.setOnline(true);
        config.setListener(listener);
        set(manager, "config", config);
        assertNull(ChatManager.fetchSession(manager));
    }

    /** A ChatManager as its start would leave it for the admin loop (the start stops before it gets there). */
    private static ChatManager newAdminManager(int adminPort) throws Exception {
        Constructor create = ChatManager.class.getDeclaredConstructor(new Class[] {String.class, boolean.class});
        create.setAccessible(true);
        ChatManager manager = (ChatManager) create.newInstance(new Object[] {"none.xml", Boolean.FALSE});
        ChatConfig config = new ChatConfig();
        config.setBindingIndex(adminPort);
        config.setSelectedIndex(4711);
        config.setAddress("secret");
        config.addFriend("10.1.1.1");
        ChatUser room = new ChatUser();
        room.setName("lobby");
        config.putUser("lobby", room);
        set(manager, "config", config);
        set(manager, "encoder", new Cipher((byte) 98));
        set(manager, "configLoader", new MainXmlParser());
        set(null, "pending", new Vector());
        Method init = ChatManager.class.getDeclaredMethod("initLibrary", new Class[] {String.class});
        init.setAccessible(true);
        init.invoke(null, new Object[] {""});
        return manager;
    }

    private static Socket connect(int port) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            try {
                return new Socket(InetAddress.getLoopbackAddress(), port);
            } catch (java.net.ConnectException e) {
                if (System.currentTimeMillis() > end)
                    throw e;
                Thread.sleep(20);
            }
        }
    }

    /** The config parsers run on a small document as far as the blank element names allow. */
    @Test(timeout = 10000)
    public void parsersReadASmallDocument() throws Exception {
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        MainXmlParser loader = new MainXmlParser();
        loader.setReader(reader);
        ChatConfig config = (ChatConfig) loader.parse(new ByteArrayInputStream(
                "<ChatConfig><room name='lobby' port='7001'/></ChatConfig>".getBytes()));
        // no element name matches a blank one: the defaults stay, and the store's model is made
        assertNotNull(config);
        assertEquals(-1, config.getAdminPort());
        assertEquals(0, config.getServerCount());
        assertNotNull(config.getDelegate());
        assertNull(config.getListener());
        assertTrue(loader.getModelXml(), loader.getModelXml().startsWith("\n-1\"\nfalse\"\n"));

        ChatXmlHandler writer = new ChatXmlHandler();
        writer.setReader(reader);
        writer.setRoot(config);
        writer.setFallbackHandler(loader.getModelParser());
        writer.setExtraHandler(loader.getOptionsParser());
        assertTrue(config == writer.parse(new ByteArrayInputStream("<ChatConfig/>".getBytes())));
    }

    private static void waitForConnections(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (ChatManager.getConnectionCount() != count && System.currentTimeMillis() < end)
            Thread.sleep(10);
        assertEquals(count, ChatManager.getConnectionCount());
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = ChatManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}

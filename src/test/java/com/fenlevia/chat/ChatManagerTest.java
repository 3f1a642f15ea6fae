package com.fenlevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Vector;

import com.base.core.data.DataSession;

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
}

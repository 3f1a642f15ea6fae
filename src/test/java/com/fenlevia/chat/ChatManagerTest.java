package com.fenlevia.chat;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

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

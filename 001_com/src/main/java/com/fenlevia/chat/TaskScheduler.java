/*
 * Runs tasks after a delay on whichever thread calls run. schedule stores each task in a TimeHeap
 * keyed by absolute deadline and wakes the waiting thread when the new entry becomes the earliest.
 * nextEntry waits on this object's monitor until the head's deadline passes, then pops it. cancel
 * only clears the task, so the entry stays in the heap and does nothing when popped. The loop ends
 * when stopped is set or the waiting thread is interrupted.
 */
package com.fenlevia.chat;

public class TaskScheduler implements Runnable {
    volatile boolean stopped = false;
    TimeHeap queue = new TimeHeap(1024, 2);

    public TaskScheduler() {
    }

    /**
     * l is a delay in milliseconds; for example, 500 gives a deadline of currentTimeMillis() +
     * 500.
     */
    public synchronized Object schedule(Task task, long l) {
        ScheduledEntry scheduledentry = new ScheduledEntry(task, System.currentTimeMillis() + l);
        queue.insert(scheduledentry);
        if (queue.peek() == scheduledentry)
            notify();
        return scheduledentry;
    }

    public synchronized void cancel(Object obj) {
        ScheduledEntry scheduledentry = (ScheduledEntry) obj;
        scheduledentry.cancel();
        if (queue.peek() == scheduledentry)
            notify();
    }

    public void run() {
        int flag = BaseParser.guard;
        while (!stopped) {
            ScheduledEntry scheduledentry = nextEntry();
            if (scheduledentry == null || stopped && flag == 0) {
                return;
            }
            // A failing task is printed and the loop goes on, unless guard was nonzero when run
            // started.
            try {
                scheduledentry.run(this);
            } catch (Exception exception) {
                exception.printStackTrace();
                if (flag != 0) {
                    return;
                }
            }
        }
    }

    private synchronized ScheduledEntry nextEntry() {
        if (stopped)
            return null;
        ScheduledEntry se = (ScheduledEntry) queue.peek();
        long l;
        // An empty heap makes the thread wait Long.MAX_VALUE milliseconds, which in practice lasts
        // until schedule calls notify.
        if (se == null)
            l = 0x7fffffffffffffffL;
        else
            l = se.deadline - System.currentTimeMillis();
        try {
            while (!stopped) {
                if (l > 0L) {
                    wait(l);
                }
                if (stopped) {
                    return null;
                }
                if (se != queue.peek()) {
                    // the head changed while waiting; wait for the new head instead
                    se = (ScheduledEntry) queue.peek();
                    l = se.deadline - System.currentTimeMillis();
                    continue;
                }
                queue.pop();
                return se;
            }
        } catch (InterruptedException ie) {
            // An interrupt stops the scheduler for good; run then returns.
            stopped = true;
        }
        return null;
    }
}

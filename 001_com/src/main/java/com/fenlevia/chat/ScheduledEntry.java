/*
 * Pairs a task with an absolute deadline in milliseconds. run executes the task at most once, and
 * once cancel returns the task will not run.
 */
package com.fenlevia.chat;

class ScheduledEntry {
    Task task;
    long deadline;

    ScheduledEntry(Task task1, long l) {
        task = task1;
        deadline = l;
    }

    synchronized void run(TaskScheduler taskscheduler) {
        if (task != null) {
            task.execute(taskscheduler);
            task = null;
        }
    }

    synchronized void cancel() {
        task = null;
    }
}

/*
 * Unit of work run by TaskScheduler, which passes itself to execute.
 */
package com.fenlevia.chat;

public interface Task {
    abstract void execute(TaskScheduler taskscheduler);
}

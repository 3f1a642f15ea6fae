/*
 * Min-heap of ScheduledEntry objects ordered by deadline, earliest first; entries with equal
 * deadlines come out in no set order.
 */
package com.fenlevia.chat;

class TimeHeap extends DeadlineHeap {

    TimeHeap(int maxSize, int growFactor) {
        this.initialize(maxSize, growFactor);
    }

    protected boolean lessThan(Object a, Object b) {
        ScheduledEntry one = (ScheduledEntry) a;
        ScheduledEntry two = (ScheduledEntry) b;
        return one.deadline < two.deadline;
    }

}

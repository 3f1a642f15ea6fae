package com.fenlevia.chat;

import java.util.Hashtable;

/**
 * Empties the manager's cache of the users the store has let in, at the
 * store's cleanup interval.
 */
class CacheCleaner implements Task {
    private ChatManager manager;

    CacheCleaner(ChatManager manager) {
        this.manager = manager;
    }

    public void execute(TaskScheduler scheduler) {
        clearCachesOf(this);
        scheduler.schedule(this, ChatManager.getConfig(manager).getDelegate().getPriority());
    }

    static void clearCachesOf(CacheCleaner cleaner) {
        ChatManager.setClientTable(cleaner.manager, new Hashtable());
    }
}

package com.db.value;

import java.util.EventListener;

/**
 * A detail Engine linked to a master: told when the master's rows changed and the detail must follow.
 */
public interface SyncListener extends EventListener {
    void onMasterChanged(Engine master);
}

package com.db.value;

import java.util.EventListener;

/**
 * A detail Engine linked to a master: told when the master's cursor moves to another row.
 */
public interface LinkListener extends EventListener {
    void onMasterMoved(Engine master);
}

/*
 * Listener contract with four callbacks, each receiving the Engine that an item event concerns.
 */
package com.db.value;

import java.util.EventListener;

public interface ItemListener extends EventListener {
    void itemAdded(Engine component);

    void itemRemoved(Engine component);

    void itemChanged(Engine component);

    void itemSelected(Engine component);

}

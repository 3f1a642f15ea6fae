/*
 * Callback contract for listeners that receive a ValueEvent during validation.
 */
package com.db.value;

import java.util.EventListener;

public interface DataHandler extends EventListener {
    void onValidation(ValueEvent event);
}

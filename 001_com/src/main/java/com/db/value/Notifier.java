package com.db.value;

/**
 * Posts a change notice to the listeners of an event source (Engine.getEventSource()).
 */
class Notifier {

    static void post(Object eventSource) {
        if (eventSource instanceof Engine) ((Engine) eventSource).notifyChanged();
    }
}

package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedHandler extends FocusAdapter {
    private final FocusSink listener;

    FocusGainedHandler(FocusSink listener) {
        this.listener = listener;
    }

    public void focusGained(FocusEvent event) {
        listener.onFocusLost(event);
    }
}

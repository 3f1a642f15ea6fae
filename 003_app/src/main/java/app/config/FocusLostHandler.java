package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostHandler extends FocusAdapter {
    private final RecordEditPanel owner;

    FocusLostHandler(RecordEditPanel owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e) {
        RecordEditPanel.dispatchSecondFocus(owner, e);
    }
}

package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostValidator extends FocusAdapter {
    private final RecordEditPanel owner;

    FocusLostValidator(RecordEditPanel owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e) {
        RecordEditPanel.dispatchNameFocus(owner, e);
    }
}

package app.ui.text;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusHandler extends FocusAdapter {
    private final TextViewer panel;

    FocusHandler(TextViewer ui) {
        super();
        this.panel = ui;
    }
    public void focusLost(FocusEvent e) {
        TextViewer.handleFocus(panel, e);
    }
}

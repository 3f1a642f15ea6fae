package app.ui.menu;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss of the console's text area to the console.
 */
class ViewFocusListener
    extends FocusAdapter {

    private final ConsolePanel owner;

    ViewFocusListener(ConsolePanel console) {
        owner = console;
    }

    public void focusLost(FocusEvent e) {
        owner.dispatchFocus(owner, e);
    }
}

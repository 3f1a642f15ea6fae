package app.ui.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse releases on the console's text area to the console.
 */
class ViewMouseListener
    extends MouseAdapter {

    private final ConsolePanel owner;

    ViewMouseListener(ConsolePanel console) {
        owner = console;
    }

    public void mouseReleased(MouseEvent e) {
        owner.dispatchMouse(owner, e);
    }
}

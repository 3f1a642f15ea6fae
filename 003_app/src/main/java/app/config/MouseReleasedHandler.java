package app.config;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseReleasedHandler extends MouseAdapter {
    private final InputPanel owner;

    MouseReleasedHandler(InputPanel owner) {
        this.owner = owner;
    }

    public void mouseReleased(MouseEvent e) {
        InputPanel.forwardListPopup(owner, e);
    }
}

package app.config;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter {
    private final InputPanel owner;

    MouseHandler(InputPanel owner) {
        this.owner = owner;
    }

    public void mouseReleased(MouseEvent e) {
        InputPanel.forwardCanvasPopup(owner, e);
    }

    public void mouseClicked(MouseEvent e) {
        InputPanel.forwardCanvasClick(owner, e);
    }
}

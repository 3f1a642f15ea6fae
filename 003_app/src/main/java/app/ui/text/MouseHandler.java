package app.ui.text;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter {
    private final TextViewer panel;

    MouseHandler(TextViewer ui) {
        super();
        this.panel = ui;
    }
    
    public void mouseReleased(MouseEvent e) {
        TextViewer.handleMouse(panel, e);
    }
}

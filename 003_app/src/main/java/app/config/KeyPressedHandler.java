package app.config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressedHandler extends KeyAdapter {
    private final InputPanel owner;

    KeyPressedHandler(InputPanel owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent event) {
        InputPanel.forwardCanvasKey(owner, event);
    }
}

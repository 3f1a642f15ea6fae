package app.demo;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Closes the Frame that main shows the demo in, and with it the program.
class FrameCloser implements ActionListener {
    private final Frame frame;
    FrameCloser(Frame frame) { this.frame = frame; }
    public void actionPerformed(ActionEvent e) {
        frame.dispose();
        System.exit(0);
    }
}

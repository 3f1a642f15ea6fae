/*
 * Prints the whole chart onto a single page of an AWT PrintJob titled after the applet's Frame;
 * getPrintJob gives null when the user cancels, and then nothing is printed.
 */
package app.demo;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: prints the chart on one page.
class PrintAction implements ActionListener {
    private final DemoApplet owner;
    PrintAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        Frame frame = OpenAction.frameOf(owner);
        PrintJob job = owner.getToolkit().getPrintJob(frame, frame.getTitle(), null);
        if (job == null) {
            return;
        }
        Graphics g = job.getGraphics();
        if (g != null) {
            // printAll paints the chart with all its children: header, grid and scrollbars.
            owner.chart.printAll(g);
            // Disposing the page Graphics sends the page; job.end then closes the job.
            g.dispose();
        }
        job.end();
    }
}

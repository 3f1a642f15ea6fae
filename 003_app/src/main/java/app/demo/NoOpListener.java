/*
 * Action listener that keeps a Chart reference and does nothing when an action fires.
 */
package app.demo;

import app.text.style.Chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpListener implements ActionListener {
    private Chart target;
    public NoOpListener(Chart target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { }
}

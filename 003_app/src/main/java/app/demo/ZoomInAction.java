/*
 * Enlarges the chart font by two points per call, 12 becoming 14, with no upper bound and with
 * name and style kept; validate remeasures the layout before the repaint.
 */
package app.demo;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: makes the chart's font two points larger.
class ZoomInAction implements ActionListener {
    private final DemoApplet owner;
    ZoomInAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        Font font = owner.chart.getFont();
        owner.chart.setFont(new Font(font.getName(), font.getStyle(), font.getSize() + 2));
        owner.chart.validate();
        owner.chart.repaint();
    }
}

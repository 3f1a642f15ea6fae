package app.demo;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: makes the chart's font two points smaller, down to 2 points.
class ZoomOutAction implements ActionListener {
    private final DemoApplet owner;
    ZoomOutAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        Font font = owner.chart.getFont();
        owner.chart.setFont(new Font(font.getName(), font.getStyle(), Math.max(2, font.getSize() - 2)));
        owner.chart.validate();
        owner.chart.repaint();
    }
}

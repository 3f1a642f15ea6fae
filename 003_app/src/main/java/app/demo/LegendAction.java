package app.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: shows or hides the chart's column header.
class LegendAction implements ActionListener {
    private final DemoApplet owner;
    LegendAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        owner.chart.setHeaderVisible(!owner.chart.getHeader().isVisible());
        owner.chart.validate();
    }
}

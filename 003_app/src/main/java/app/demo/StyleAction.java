package app.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: steps the chart through its four selection styles.
class StyleAction implements ActionListener {
    private final DemoApplet owner;
    private int style;
    StyleAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        style = (style + 1) % 4;
        owner.chart.setLineStyle(style);
    }
}

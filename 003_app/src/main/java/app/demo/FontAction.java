/*
 * Toggles bold on the chart font, keeping name and size, then validates so the layout is
 * remeasured before the repaint.
 */
package app.demo;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: switches the chart's font between plain and bold.
class FontAction implements ActionListener {
    private final DemoApplet owner;
    FontAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        Font font = owner.chart.getFont();
        // XOR flips only the bold bit: PLAIN 0 gives 1, and BOLD|ITALIC 3 gives ITALIC 2.
        owner.chart.setFont(new Font(font.getName(), font.getStyle() ^ Font.BOLD, font.getSize()));
        owner.chart.validate();
        owner.chart.repaint();
    }
}

/*
 * Swaps the CheckList grid's foreground and background colours and repaints, so a second call
 * restores the first pair.
 */
package app.demo;

import app.text.style.CheckList;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: swaps the grid's text and background colours.
class ColorAction implements ActionListener {
    private final DemoApplet owner;
    ColorAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        CheckList grid = owner.chart.getGrid();
        // The background is saved first; without it, after setBackground both colours would be the
        // old foreground.
        Color background = grid.getBackground();
        grid.setBackground(grid.getForeground());
        grid.setForeground(background);
        grid.repaint();
    }
}

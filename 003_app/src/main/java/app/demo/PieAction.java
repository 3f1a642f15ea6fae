package app.demo;

import app.text.style.CheckList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

// The next-row button of the column-size and styled table demos: moves the selection to the next row, as the Down key does.
class PieAction implements ActionListener {
    private final DemoApplet owner;
    PieAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        CheckList grid = owner.chart.getGrid();
        grid.keyPressed(new KeyEvent(grid, KeyEvent.KEY_PRESSED, e.getWhen(), 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
    }
}

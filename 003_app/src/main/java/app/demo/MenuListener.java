package app.demo;

import app.text.style.RowData;
import app.text.style.SelectionEvent;
import app.text.style.StyleListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Chart listener and popup-menu open action of the live-update demo: remembers the row last selected and
// opens it into the status line.
class MenuListener implements ActionListener, StyleListener {
    private final DemoApplet owner;
    private int selectedRow = -1;
    MenuListener(DemoApplet owner) { this.owner = owner; }
    public void onSelectionChanged(SelectionEvent e) {
        selectedRow = e.isSelected() ? e.getIndex() : -1;
    }
    public void actionPerformed(ActionEvent e) {
        synchronized (owner.rowLabels) {
            if (selectedRow >= 0 && selectedRow < owner.rowLabels.size()) {
                owner.statusLabel.setText(SaveAction.rowText((RowData) owner.rowLabels.elementAt(selectedRow)));
            }
        }
    }
}

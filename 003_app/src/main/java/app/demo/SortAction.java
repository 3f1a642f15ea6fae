/*
 * Copies the rows into a FlaggedSortedVector, sorts them by value 0 with the first row as the
 * Evaluator3, and writes the new order back into the shared Vector. The grid is set as the sorted
 * vector's listener.
 */
package app.demo;

import app.sort.vector.Evaluator3;
import app.sort.vector.FlaggedSortedVector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: sorts the rows by their first value; selection and check marks move with the rows.
class SortAction implements ActionListener {
    private final DemoApplet owner;
    SortAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        synchronized (owner.rowLabels) {
            // Returns unchanged for an empty list, or when the first row is not an Evaluator3,
            // since that row supplies the comparison.
            if (owner.rowLabels.size() == 0 || !(owner.rowLabels.elementAt(0) instanceof Evaluator3)) {
                return;
            }
            FlaggedSortedVector sorted = new FlaggedSortedVector();
            for (int i = 0; i < owner.rowLabels.size(); i++) {
                sorted.addElement(owner.rowLabels.elementAt(i));
            }
            sorted.setListener(owner.chart.getGrid());
            // Set stable so rows with equal first values keep their current order.
            sorted.setStable(true);
            sorted.sortAllBy(0, (Evaluator3) sorted.elementAt(0));
            for (int i = 0; i < sorted.size(); i++) {
                // setElementAt replaces in place, so the Vector keeps its size and the grid needs
                // no insert or remove, only the repaint below.
                owner.rowLabels.setElementAt(sorted.elementAt(i), i);
            }
        }
        owner.chart.getGrid().repaint();
    }
}

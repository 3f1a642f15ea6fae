/*
 * Removes every row that is not among the chart's selected objects, keeping the rows Vector and
 * the grid's row indices in step.
 */
package app.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: keeps only the selected rows.
class FilterAction implements ActionListener {
    private final DemoApplet owner;
    FilterAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        // Holding the Vector's lock keeps other code that synchronizes on it out while rows are
        // removed.
        synchronized (owner.rowLabels) {
            Object[] selected = owner.chart.getSelectedObjects();
            // With nothing selected it returns, rather than removing every row.
            if (selected.length == 0) {
                return;
            }
            // Walks backward so removing index i does not shift the indices still to be visited.
            for (int i = owner.rowLabels.size() - 1; i >= 0; i--) {
                Object row = owner.rowLabels.elementAt(i);
                int k = 0;
                // Compares by identity, not equals, so only the very objects selected survive.
                while (k < selected.length && selected[k] != row) {
                    k++;
                }
                if (k == selected.length) {
                    owner.rowLabels.removeElementAt(i);
                    // Each removal is announced to the grid at once, so its indices match the
                    // Vector.
                    owner.chart.removeRows(i, 1);
                }
            }
        }
    }
}

/*
 * Removes the row just after the chart's current selection from both the owner's label vector and
 * its chart when an action fires, then updates the status label.
 */
package app.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveNextListener implements ActionListener {
    private final DemoApplet owner;
    RemoveNextListener(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        boolean verbose = DemoApplet.verbose;
        // Locking rowLabels makes reading the selection, checking the bounds and doing both
        // removals one step for any other code that synchronizes on the same vector.
        synchronized(owner.rowLabels) {
            int idx = owner.chart.getSelectedIndex();
            int next = idx;
            check: {
                // When verbose is off, a negative index means nothing is selected, and breaking
                // out of the labeled block ends the handler without removing anything.
                if(!verbose){if(next<0){owner.statusLabel.setText(decodeLabel(""));if (!verbose)break check;}
                next = idx + 1;}if(next>=owner.rowLabels.size()){owner.statusLabel.setText(decodeLabel(""));if(verbose){
                owner.rowLabels.removeElementAt(idx + 1);
                owner.chart.removeRows((idx + 1), 1);
                owner.statusLabel.setText(decodeLabel(""));}
                return;}
                // Label and chart rows are removed at the same index so they stay aligned; with
                // row 2 of 5 selected, row 3 is removed from each.
                owner.rowLabels.removeElementAt(idx + 1);
                owner.chart.removeRows((idx + 1), 1);
                owner.statusLabel.setText(decodeLabel(""));
            }
        }
    }

    // XORs each character with a rotating five-value key.
    private static String decodeLabel(String input) {
        char[] data = input.toCharArray();
        int len = data.length;
        int i = 0;
        while (i < len) {
            int mod = i % 5;
            int key = mod == 0 ? 10 :
                      mod == 1 ? 65 :
                      mod == 2 ? 61 :
                      mod == 3 ? 34 : 127;
            data[i] ^= key;
            i++;
        }
        return new String(data);
    }
}

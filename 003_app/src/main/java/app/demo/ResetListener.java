/*
 * Resets the owner applet's chart when an action fires, then writes a decoded message into its
 * status label.
 */
package app.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {
    private final DemoApplet owner;
    ResetListener(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        owner.chart.reset();
        owner.statusLabel.setText(decodeLabel(""));
    }

    // XORs each character with a rotating five-value key.
    private static String decodeLabel(String input) {
        char[] data = input.toCharArray();
        int len = data.length;
        int i = 0;
        while (i < len) {
            int mod = i % 5;
            int key = mod == 0 ? 57 :
                      mod == 1 ? 123 :
                      mod == 2 ? 9 :
                      mod == 3 ? 118 : 7;
            // Position i uses key number i % 5, so the sixth character reuses the first key, and
            // because XOR is its own inverse, applying the same key twice restores the input.
            data[i] ^= key;
            i++;
        }
        return new String(data);
    }
}

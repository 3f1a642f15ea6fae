/*
 * Opens a FileDialog on the applet's Frame, appends each line of the chosen file to the shared
 * rows Vector, then announces all new rows with a single insertRows. frameOf supplies the parent
 * Frame here and in PrintAction and SaveAction.
 */
package app.demo;

import app.text.style.CollatedRowData;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

// Popup-menu action: reads a chosen text file into the chart, one row a line, values split at tabs.
class OpenAction implements ActionListener {
    private final DemoApplet owner;
    OpenAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        FileDialog dialog = new FileDialog(frameOf(owner));
        dialog.setVisible(true);
        // getFile is null when the dialog was cancelled.
        if (dialog.getFile() == null) {
            return;
        }
        try {
            BufferedReader in = new BufferedReader(new FileReader(new File(dialog.getDirectory(), dialog.getFile())));
            synchronized (owner.rowLabels) {
                // New rows go after the existing ones: with 3 rows present and 2 lines read,
                // insertRows(3, 2) is called.
                int first = owner.rowLabels.size();
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    // Limit -1 keeps trailing empty values, so "a\t\t" yields three values, not
                    // one.
                    owner.rowLabels.addElement(new CollatedRowData(line.split("\t", -1)));
                }
                owner.chart.insertRows(first, owner.rowLabels.size() - first);
            }
            in.close();
            // loaded is set only after every line is read and the reader closed; an IOException
            // leaves it unchanged and shows the error in the status line.
            owner.loaded = true;
        } catch (IOException ex) {
            owner.statusLabel.setText(ex.toString());
        }
    }

    // The Frame the applet is shown in, which dialogs need as their parent.
    static Frame frameOf(Component component) {
        // Climbs parents until it reaches a Frame, so the component needs a Frame among its
        // ancestors; a null parent ends in a NullPointerException.
        while (!(component instanceof Frame)) {
            component = component.getParent();
        }
        return (Frame) component;
    }
}

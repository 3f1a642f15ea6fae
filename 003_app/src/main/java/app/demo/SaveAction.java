/*
 * Writes rowsText of the shared rows to a file chosen in a save FileDialog, showing any
 * IOException in the status line. rowsText also serves ExportAction, and rowText serves
 * MenuListener.
 */
package app.demo;

import app.text.style.RowData;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

// Popup-menu action: writes the chart's rows to a chosen text file, one row a line, values split by tabs.
class SaveAction implements ActionListener {
    private final DemoApplet owner;
    SaveAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        Frame frame = OpenAction.frameOf(owner);
        FileDialog dialog = new FileDialog(frame, frame.getTitle(), FileDialog.SAVE);
        dialog.setVisible(true);
        // getFile is null when the dialog was cancelled.
        if (dialog.getFile() == null) {
            return;
        }
        try {
            FileWriter out = new FileWriter(new File(dialog.getDirectory(), dialog.getFile()));
            // The finally closes the writer even when writing fails; the IOException still reaches
            // the catch below.
            try {
                out.write(rowsText(owner.rowLabels));
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            owner.statusLabel.setText(ex.toString());
        }
    }

    static String rowsText(Vector rows) {
        StringBuffer text = new StringBuffer();
        // The Vector's lock keeps code that synchronizes on it from changing rows between size and
        // elementAt.
        synchronized (rows) {
            for (int i = 0; i < rows.size(); i++) {
                // Every row, the last included, ends with a newline: rows [a,b] and [c] give
                // "a\tb\nc\n".
                text.append(rowText((RowData) rows.elementAt(i))).append('\n');
            }
        }
        return text.toString();
    }

    static String rowText(RowData row) {
        // Tabs go between values, never before the first; no values give an empty string, and a
        // null value appears as "null". A value holding a tab or newline does not read back
        // through OpenAction as one value.
        String[] values = row.getValues();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                text.append('\t');
            }
            text.append(values[i]);
        }
        return text.toString();
    }
}

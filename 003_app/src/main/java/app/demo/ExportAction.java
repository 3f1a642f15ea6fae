package app.demo;

import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Popup-menu action: puts the chart's rows on the system clipboard as text.
class ExportAction implements ActionListener {
    private final DemoApplet owner;
    ExportAction(DemoApplet owner) { this.owner = owner; }
    public void actionPerformed(ActionEvent e) {
        StringSelection text = new StringSelection(SaveAction.rowsText(owner.rowLabels));
        owner.getToolkit().getSystemClipboard().setContents(text, text);
    }
}

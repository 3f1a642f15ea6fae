package com.fenlevia.chat.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
    private final MessageDialog dialog;

    CloseListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        boolean devMode = BaseEdition.devMode;
        if (!devMode && this.dialog.isModal()) {
            this.dialog.confirmed = false;
            this.dialog.setVisible(false);
            return;
        }
        MessageDialog.triggerExit(this.dialog);
    }
}

package com.fenlevia.chat.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class ButtonListener implements ActionListener {
    private final MessageDialog dialog;

    ButtonListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        boolean devMode = BaseEdition.devMode;
        Object source = evt.getSource();
        JButton button = this.dialog.okButton;
        if (!devMode) {
            if (source == button) {
                this.dialog.onHide(evt);
                return;
            }
            button = this.dialog.cancelButton;
        }
        if (source == button) {
            this.dialog.onCancel(evt);
        }
    }
}

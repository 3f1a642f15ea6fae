/*
 * Hides the given InputDialog on any action event, whatever its source, without calling its cancel
 * or close methods.
 */
package com.fenlevia.chat.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {

  private final InputDialog dialog;

  DialogCloseListener( final InputDialog dialog ) {
    this.dialog = dialog;
  }

  public void actionPerformed( final ActionEvent e ) {
    dialog.setVisible( false );
  }

}

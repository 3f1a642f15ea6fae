/*
 * Routes an InputDialog's button clicks: its cancelButton calls cancel and its okButton calls
 * close, each receiving the event.
 */
package com.fenlevia.chat.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogButtonHandler implements ActionListener {

  private final InputDialog dialog;

  DialogButtonHandler( final InputDialog dialog ) {
    this.dialog = dialog;
  }

  public void actionPerformed( final ActionEvent e ) {
    // Sources are compared by identity, so events from any other component do nothing.
    if( e.getSource() == dialog.cancelButton ) {
      dialog.cancel( e );
    } else if( e.getSource() == dialog.okButton ) {
      dialog.close( e );
    }
  }

}

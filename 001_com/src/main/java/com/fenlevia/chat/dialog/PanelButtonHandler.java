/*
 * Routes an InfoDialog's button clicks: its cancelButton calls cancel and its okButton calls
 * close, each receiving the event.
 */
package com.fenlevia.chat.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelButtonHandler implements ActionListener {

  private final InfoDialog dialog;

  PanelButtonHandler( final InfoDialog dialog ) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed( final ActionEvent evt ) {
    // Sources are compared by identity, so clicks from any other component do nothing.
    if( evt.getSource() == dialog.cancelButton ) {
      dialog.cancel( evt );
    } else if( evt.getSource() == dialog.okButton ) {
      dialog.close( evt );
    }
  }

}

/*
 * Hides the given InfoDialog on any action event, regardless of source, without going through its
 * cancel or close methods.
 */
package com.fenlevia.chat.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelCloseListener implements ActionListener {

  private final InfoDialog dialog;

  PanelCloseListener( final InfoDialog dialog ) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed( final ActionEvent event ) {
    dialog.setVisible( false );
  }

}

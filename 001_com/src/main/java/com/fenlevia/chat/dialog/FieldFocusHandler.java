/*
 * Forwards focus changes on an InputDialog's inputField and nameField to that dialog: gaining
 * focus calls selectInput or selectName, and losing it calls clearInputSelection or
 * clearNameSelection, each with the event.
 */
package com.fenlevia.chat.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldFocusHandler extends FocusAdapter {

  private final InputDialog dialog;

  FieldFocusHandler( final InputDialog dialog ) {
    this.dialog = dialog;
  }

  @Override
  public void focusLost( final FocusEvent fe ) {
    // Focus events from components other than these two fields are ignored.
    if( fe.getSource() == dialog.inputField ) {
      dialog.clearInputSelection( fe );
    } else if( fe.getSource() == dialog.nameField ) {
      dialog.clearNameSelection( fe );
    }
  }

  @Override
  public void focusGained( final FocusEvent fe ) {
    if( fe.getSource() == dialog.inputField ) {
      dialog.selectInput( fe );
    } else if( fe.getSource() == dialog.nameField ) {
      dialog.selectName( fe );
    }
  }

}

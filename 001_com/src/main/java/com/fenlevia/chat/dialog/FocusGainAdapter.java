/*
 * Passes focus-gained events from a MessageDialog's textArea to its onFocusGained; focus loss and
 * other components are ignored.
 */
package com.fenlevia.chat.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainAdapter extends FocusAdapter {

  private final MessageDialog chatPanel;

  FocusGainAdapter( final MessageDialog chatPanel ) {
    this.chatPanel = chatPanel;
  }

  @Override
  public void focusGained( final FocusEvent fe ) {
    if( fe.getSource() == chatPanel.textArea ) {
      chatPanel.onFocusGained( fe );
    }
  }

}

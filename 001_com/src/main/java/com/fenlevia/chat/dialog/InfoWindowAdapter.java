package com.fenlevia.chat.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InfoWindowAdapter extends WindowAdapter {
  private final InfoDialog dialog;

  InfoWindowAdapter(InfoDialog infodialog) {
    dialog = infodialog;
  }

  public void windowActivated(WindowEvent event) {
    if(event.getSource() == dialog) {
      dialog.onActivated(event);
    }
  }

  public void windowOpened(WindowEvent event) {
    if(event.getSource() == dialog)
      dialog.onOpened(event);
  }
}

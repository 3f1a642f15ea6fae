package com.fenlevia.chat.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class InputKeyAdapter extends KeyAdapter {
  private final InputDialog dialog;

  InputKeyAdapter(InputDialog inputdialog) {
    dialog = inputdialog;
  }

  public void keyPressed(KeyEvent event) {
    boolean devMode = BaseEdition.devMode;
    Object target = event.getSource();
    if(!devMode) {
      if(target == dialog.inputField) {
        dialog.onInputEnter(event);
        return;
      }
      if(target == dialog.nameField)
        dialog.onNameEnter(event);
    } else if(target == dialog.inputField) {
      dialog.onNameEnter(event);
    }
  }
}

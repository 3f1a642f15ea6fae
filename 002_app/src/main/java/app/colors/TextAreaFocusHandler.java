package app.colors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
* Forwards focus loss of the dialog's text area to the dialog.
*/
class TextAreaFocusHandler extends FocusAdapter{

  private TextInputDialog dialog;

  TextAreaFocusHandler(TextInputDialog dialog){
    this.dialog = dialog;
  }

  public void focusLost(FocusEvent e){
    dialog.onFocusLost(e);
  }
}

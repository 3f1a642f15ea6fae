package app.colors;

import java.awt.event.ActionEvent;

/**
* Tells the listener of a TextInputDialog that its text was entered.
*/
public class TextInputEvent extends ActionEvent{

  public TextInputEvent(TextInputDialog dialog){
    super(dialog, ACTION_PERFORMED, "");
  }
}

/*
 * Passes each mouse-entered event to the StatusChoice it came from; the handler belongs only on
 * StatusChoice components, since the source is cast to that type.
 */
package app.ui.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChoiceMouseHandler extends MouseAdapter {
   public void mouseEntered(MouseEvent event) {
      ((StatusChoice)event.getSource()).handleMouse(event);
   }
}

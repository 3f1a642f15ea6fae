package app.ui.controls;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class MouseDispatcher implements MouseListener {
   public void mouseClicked(MouseEvent event) {
      ((ImageButton)event.getSource()).onMouseClicked(event);
   }

   public void mouseEntered(MouseEvent event) {
      ((ImageButton)event.getSource()).onMouseEntered(event);
   }

   public void mouseExited(MouseEvent event) {
      ((ImageButton)event.getSource()).onMouseExited(event);
   }

   public void mousePressed(MouseEvent event) {
      ((ImageButton)event.getSource()).onMousePressed(event);
   }

   public void mouseReleased(MouseEvent event) {
      ((ImageButton)event.getSource()).onMouseReleased(event);
   }
}

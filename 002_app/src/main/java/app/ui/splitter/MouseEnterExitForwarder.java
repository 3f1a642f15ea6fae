package app.ui.splitter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This adapter forwards mouse enter, exit and release events
 * to a <code>Splitter</code>.
 */
class MouseEnterExitForwarder extends MouseAdapter {

  private Splitter handler;

  public MouseEnterExitForwarder(Splitter handler) {
    this.handler = handler;
  }

  public void mouseEntered(MouseEvent evt) {
    handler.highlight(evt);
  }

  public void mouseExited(MouseEvent evt) {
    handler.unhighlight(evt);
  }

  public void mouseReleased(MouseEvent evt) {
    handler.endDrag(evt);
  }
}

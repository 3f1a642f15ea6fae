package app.ui.splitter;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * This adapter forwards mouse drag events to a
 * <code>Splitter</code>.
 */
class MouseDragForwarder extends MouseMotionAdapter {

  private Splitter handler;

  public MouseDragForwarder(Splitter handler) {
    this.handler = handler;
  }

  public void mouseDragged(MouseEvent evt) {
    handler.moveGhost(evt);
  }
}

/*
 * An ActionEvent subtype for segment controls that adds nothing beyond its parent.
 */
package app.ui.segment;

import java.awt.event.ActionEvent;

public class SegmentEvent extends ActionEvent {

  public SegmentEvent(Object source, int id, String command) {
    super(source, id, command);
  }

}

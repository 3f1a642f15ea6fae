/*
 * Action event with id 0 and an empty command, sourced from the given object.
 */
package app.config;

import java.awt.event.ActionEvent;

public class SelectionEvent extends ActionEvent {
  public SelectionEvent(Object handler) {
    super(handler, 0, "");
  }
}

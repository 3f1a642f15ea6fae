/*
 * Action event with id 0 and an empty command, sourced from the given object.
 */
package app.config;

import java.awt.event.ActionEvent;

public class ValueChangeEvent extends ActionEvent {
  public ValueChangeEvent(Object handler) {
    super(handler, 0, "");
  }
}

/*
 * Relays every focus-lost event to the static Settings.forwardVolumeFocus, passing along the
 * Settings instance captured at construction.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BiFocusLostListener extends FocusAdapter {
   private final Settings settings;

   BiFocusLostListener(Settings panel) {
      this.settings = panel;
   }

   public void focusLost(FocusEvent ev) {
      Settings.forwardVolumeFocus(this.settings, ev);
   }
}

/*
 * Relays every focus-lost event to the static RecordEditPanel.dispatchFirstFocus, passing along
 * the panel captured at construction; focus-gained events are ignored.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BkFocusLostListener extends FocusAdapter {
   private final RecordEditPanel recordPanel;

   BkFocusLostListener(RecordEditPanel panel) {
      this.recordPanel = panel;
   }

   public void focusLost(FocusEvent ev) {
      RecordEditPanel.dispatchFirstFocus(this.recordPanel, ev);
   }
}

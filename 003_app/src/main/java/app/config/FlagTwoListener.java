package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FlagTwoListener implements ItemListener {
   private final Settings settings;

   FlagTwoListener( Settings settings) {
      this.settings = settings;
   }

   public void itemStateChanged (ItemEvent e)
  { Settings
  . forwardFlagTwoChange (settings, e)
;   }
}

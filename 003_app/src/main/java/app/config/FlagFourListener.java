package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FlagFourListener implements ItemListener {
   private final Settings settings;

   FlagFourListener( Settings settings) {
      this.settings = settings;
   }

   public void itemStateChanged (ItemEvent e)
  { Settings
  . forwardFlagFourChange (settings, e)
;   }
}

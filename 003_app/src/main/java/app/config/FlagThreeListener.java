package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FlagThreeListener implements ItemListener {
   private final Settings settings;

   FlagThreeListener( Settings settings) {
      this.settings = settings;
   }

   public void itemStateChanged (ItemEvent e)
  { Settings
  . forwardFlagThreeChange (settings, e)
;   }
}

package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FlagOneListener implements ItemListener {
   private final Settings settings;

   FlagOneListener( Settings settings) {
      this.settings = settings;
   }

   public void itemStateChanged (ItemEvent e)
  { Settings
  . forwardFlagOneChange (settings, e)
;   }
}

package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FlagSevenListener implements ItemListener {
   private final Settings settings;

   FlagSevenListener( Settings settings) {
      this.settings = settings;
   }

   public void itemStateChanged (ItemEvent e)
  { Settings
  . forwardFlagSevenChange (settings, e)
;   }
}

package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FlagFiveListener implements ItemListener {
   private final Settings settings;

   FlagFiveListener( Settings settings) {
      this.settings = settings;
   }

   public void itemStateChanged (ItemEvent e)
  { Settings
  . forwardFlagFiveChange (settings, e)
;   }
}

package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FlagSixListener implements ItemListener {
   private final Settings settings;

   FlagSixListener( Settings settings) {
      this.settings = settings;
   }

   public void itemStateChanged (ItemEvent e)
  { Settings
  . forwardFlagSixChange (settings, e)
;   }
}

package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemListenerB
         implements ItemListener
{
  // Methods: package
  ItemListenerB(InputPanel adapteeP)
  {
    this.owner = adapteeP;
  }

  public void itemStateChanged(ItemEvent eventP)
  {
    InputPanel.forwardFlagChanged(this.owner, eventP);
  }

  // Attributes: private
  private final InputPanel owner;
}

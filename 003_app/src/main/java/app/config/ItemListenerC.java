package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemListenerC
         implements ItemListener
{
  // Methods: package
  ItemListenerC(InputPanel adapteeP)
  {
    this.owner = adapteeP;
  }

  public void itemStateChanged(ItemEvent eventP)
  {
    InputPanel.forwardRequiredChanged(this.owner, eventP);
  }

  // Attributes: private
  private final InputPanel owner;
}

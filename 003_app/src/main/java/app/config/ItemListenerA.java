package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemListenerA
         implements ItemListener
{
  // Methods: package
  ItemListenerA(InputPanel adapteeP)
  {
    this.owner = adapteeP;
  }

  public void itemStateChanged(ItemEvent eventP)
  {
    InputPanel.forwardDetailChanged(this.owner, eventP);
  }

  // Attributes: private
  private final InputPanel owner;
}

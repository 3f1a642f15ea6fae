package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemListenerF
         implements ItemListener
{
  // Methods: package
  ItemListenerF(InputPanel adapteeP)
  {
    this.owner = adapteeP;
  }

  public void itemStateChanged(ItemEvent eventP)
  {
    InputPanel.forwardCheckedChanged(this.owner, eventP);
  }

  // Attributes: private
  private final InputPanel owner;
}

package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemListenerD
         implements ItemListener
{
  // Methods: package
  ItemListenerD(InputPanel mP)
  {
    this.owner = mP;
  }

  public void itemStateChanged(ItemEvent eventP)
  {
    InputPanel.forwardSelectedChanged(this.owner, eventP);
  }

  // Attributes: private
  private final InputPanel owner;
}

package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemListenerE
         implements ItemListener
{
  // Methods: package
  ItemListenerE(InputPanel mP)
  {
    this.owner = mP;
  }

  public void itemStateChanged(ItemEvent eventP)
  {
    InputPanel.forwardHiddenChanged(this.owner, eventP);
  }

  // Attributes: private
  private final InputPanel owner;
}

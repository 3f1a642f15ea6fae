package app.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemListenerG
         implements ItemListener
{
  // Methods: package
  ItemListenerG(InputPanel mP)
  {
    this.owner = mP;
  }

  public void itemStateChanged(ItemEvent eventP)
  {
    InputPanel.forwardItemSelected(this.owner, eventP);
  }

  // Attributes: private
  private final InputPanel owner;
}

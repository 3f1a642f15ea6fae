/*
 * Contract for segment controls: select an item by name with an action flag, read the selection as
 * a name or index, and append items; implementors also receive mouse, focus and key events.
 */
package app.ui.segment;

import java.awt.Image;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

interface SegmentControl extends MouseListener, FocusListener, KeyListener {

  public void select(String value, boolean fire);

  public String getSelected();

  public int indexOfSelected();

  public void addItem(String text, String hint, Image icon);
}

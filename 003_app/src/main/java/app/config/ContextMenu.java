package app.config;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ContextMenu
         extends PopupMenu
{
  // Methods: public
  public ContextMenu(ActionListener listenerP, Font fontP)
  {
    super();
    this.listener = listenerP;
    this.font = fontP;
    this.items = new Vector(this.labels.length);
    for (int i = 0; i < this.labels.length; ++i)
    {
      this.items.addElement(null);
      MenuItem localMenuItem = new MenuItem(this.labels[i]);
      localMenuItem.setFont(fontP);
      localMenuItem.addActionListener(listenerP);
      add(localMenuItem);
      this.items.setElementAt(localMenuItem, i);
      addSeparator();
      if (Settings.debugFlag)
        return;
    }
  }

  public void setItemLabel(int keyP, String labelP)
  {
    ((MenuItem)this.items.elementAt(keyP)).setLabel(labelP);
  }

  public void setItemEnabled(int keyP, boolean flagP)
  {
    ((MenuItem)this.items.elementAt(keyP)).setEnabled(flagP);
  }

  // Constants: public
  public static final int ITEM_0 = 0;
  public static final int ITEM_1 = 1;
  public static final int ITEM_2 = 2;
  public static final int ITEM_3 = 3;
  public static final int ITEM_4 = 4;
  public static final int ITEM_5 = 5;

  public static final String LABEL_0 = decodeString("");
  public static final String LABEL_1 = decodeString("");
  public static final String LABEL_2 = decodeString("");
  public static final String LABEL_3 = decodeString("");
  public static final String LABEL_4 = decodeString("");
  public static final String LABEL_5 = decodeString("");
  public static final String EXTRA_LABEL = decodeString("");

  // Attributes: private

  private Vector items;
  private Font font;
  private ActionListener listener;

  private String[] labels = {
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
  };

// ---------------------------  decodeString  -----------------------------------
  private static String decodeString(String sP){
	   char[] c = sP.toCharArray();
	   int n = c.length;
	   int k = 0;
	   while (k < n) {
	      c[k] = (char) (c[k] ^ switch (k % 5) {
                     case 0:   yield 0x74;
                     case 1:   yield 0x3E;
                     case 2:   yield 0x35;
                     case 3:   yield 0x5D;
                     default:  yield 0x54;
                  });
	      ++k;
	   }
	   return new String(c);
	}
}

package app.ui.text;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ActionMenu extends PopupMenu {
   private String itemLabels[] = {
      decodeText("")
   };
   private Vector itemList;
   private Font font;
   private ActionListener listener;

   public static final int DEFAULT_INDEX = 0;
   
   public static final String MENU_TEXT = decodeText("");

   public ActionMenu(ActionListener listener, Font font) {
      super();

      boolean debugFlag = TextStyle.debugFlag;

      this.listener = listener;
      this.font = font;
      itemList = new Vector(itemLabels.length);

      MenuItem menuItem;
      for (int index = 0; index < itemLabels.length; index++) {
         itemList.addElement((MenuItem)null);
         menuItem = new MenuItem(itemLabels[index]);
         menuItem.setFont(font);
         menuItem.addActionListener(listener);
         add(menuItem);
         itemList.setElementAt(menuItem, index);
         if (debugFlag) {
            break;
         }
         if (itemLabels.length-index <= 1) {
            break;
         }
         addSeparator();
      }
   }

    public void setItemLabel(int index, String label) {
    	MenuItem menuItem = (MenuItem)itemList.elementAt(index);
    	menuItem.setLabel(label);
	}  

    public void setItemEnabled(int index, boolean b) {
    	MenuItem menuItem = (MenuItem)itemList.elementAt(index);
    	menuItem.setEnabled(b);
    }  
    
    
    private static String decodeText(String aText) {
    	char[] chars = aText.toCharArray();
    	for(int index=0; index<chars.length; index++) {
    		switch (index % 5) {
    			case 0	: chars[index] ^= '7'; break;
    			case 1	: chars[index] ^= '+'; break;
    			case 2	: chars[index] ^= '6'; break;
    			case 3	: chars[index] ^= '8'; break;
    			default	: chars[index] ^= 'o'; 
    		}
    	}
    	return new String(chars);
    }
}

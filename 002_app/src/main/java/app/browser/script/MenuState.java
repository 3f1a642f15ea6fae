package app.browser.script;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.PopupMenu;
import java.util.Vector;

class MenuState {
   boolean ready;
   Font font;
   Color background;
   Color foreground;
   Color border;
   Color highlight;
   Color shadow;
   Color textColor;
   int itemHeight = 18;
   int padding;
   int spacing;
   int margin;
   MenuPanel panel;
   NavigationHandler handler;
   TreeNode selected = null;
   Vector items;
   PopupMenu popupMenu;
   TreeNode pending;
   boolean wrap = true;
   Vector history = new Vector();
   boolean expanded = false;
   boolean selectable = false;
   Vector cache = new Vector();
   Image[] icons = new Image[3];
   int iconIndex = 0;
   Vector listeners = new Vector();
   Vector pendingItems = new Vector();
   String label = null;
   boolean dirty;
   boolean visible = true;
   boolean locked;
   boolean enabled = true;
   boolean focusable = true;
   boolean popupEnabled = true;
   boolean debugMode;
   public static final int MARGIN_LIMIT = 9;

   MenuState() {
      this.items = new Vector();
   }
}

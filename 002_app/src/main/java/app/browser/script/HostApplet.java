/*
 * Base of the tree-menu applet (TreeView): an Applet that is also the AppletStub of the applet it hosts.
 * It holds the tree, its MenuState and the MenuPanel that draws it, with scroll bars around the panel.
 */
package app.browser.script;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.net.URL;

public abstract class HostApplet extends Applet implements AppletStub, AdjustmentListener {
   public static boolean guardEnabled;
   public static boolean skipFlag;
   TreeNode root;
   MenuState state;
   protected URL baseUrl;
   Scrollbar vertical = new Scrollbar(Scrollbar.VERTICAL);
   Scrollbar horizontal = new Scrollbar(Scrollbar.HORIZONTAL);

   public void init() {
      this.baseUrl = this.getDocumentBase();
      this.state = new MenuState();
      this.layoutPanel(new MenuPanel(this, this.state));
   }

   protected void layoutPanel(Panel panel) {
      this.setLayout(new BorderLayout());
      this.add(BorderLayout.CENTER, panel);
      this.add(BorderLayout.EAST, this.vertical);
      this.add(BorderLayout.SOUTH, this.horizontal);
      this.vertical.addAdjustmentListener(this);
      this.horizontal.addAdjustmentListener(this);
   }

   // the vertical bar counts rows, the horizontal one pixels
   public void adjustmentValueChanged(AdjustmentEvent event) {
      this.state.panel.setScroll(this.horizontal.getValue(), this.vertical.getValue());
   }

   // the applet hosted by startApplet keeps the bounds it was given
   public void appletResize(int width, int height) {
   }

   Image loadImage(String name) {
      return this.getImage(this.baseUrl, name);
   }

   TreeNode findNode(String name) {
      return this.root == null ? null : this.root.findByName(name);
   }

   // numbers the visible rows from the top
   void rebuildTree() {
      int row = 0;
      for (TreeNode node = this.root; node != null; node = node.getNextVisible()) {
         node.rowIndex = row++;
      }
   }

   void refreshTree() {
      this.rebuildTree();
      for (TreeNode node = this.root; node != null; node = node.getNextNode()) {
         node.cachedImage = null;
      }
      this.refreshLayout();
   }

   // fits the scroll bars to the tree (its size is known once the panel shows) and redraws it
   void refreshLayout() {
      MenuPanel panel = this.state.panel;
      Graphics graphics = panel.getGraphics();
      if (graphics != null) {
         graphics.dispose();
         Dimension tree = panel.getPreferredSize();
         Dimension view = panel.getSize();
         this.vertical.setValues(panel.scrollY, view.height / this.state.itemHeight, 0, tree.height / this.state.itemHeight);
         this.horizontal.setValues(panel.scrollX, view.width, 0, tree.width);
      }
      panel.setScroll(this.horizontal.getValue(), this.vertical.getValue());
   }

   // scrolls the focused row into view
   void nodeFocused(TreeNode node) {
      int rows = this.state.panel.getSize().height / this.state.itemHeight;
      int top = this.state.panel.scrollY;
      if (node.rowIndex < top) {
         top = node.rowIndex;
      } else if (rows > 0 && node.rowIndex >= top + rows) {
         top = node.rowIndex - rows + 1;
      }
      if (top != this.state.panel.scrollY) {
         this.vertical.setValue(top);
         this.state.panel.setScroll(this.state.panel.scrollX, this.vertical.getValue());
      }
   }

   TreeNode createItemInternal(String anchor, String name, String label, String path, int mode, String expandedIcon, String collapsedIcon,
         boolean underlined, boolean selected, boolean checked, boolean hasChildren, boolean expanded) {
      TreeNode parent = anchor == null ? null : this.findNode(anchor);
      if (parent == null && this.root != null) {
         return null;
      }
      TreeNode node = new TreeNode(label, path, name, parent, mode, this.state, this.iconIndex(expandedIcon), this.iconIndex(collapsedIcon), hasChildren);
      if (this.root == null) {
         this.root = node;
      }
      node.underlined = underlined;
      node.expanded = expanded;
      if (checked) {
         node.markChecked();
      }
      if (selected) {
         node.addToSelection();
      }
      this.refreshTree();
      return node;
   }

   // an icon is given by its index in the image list or, after an 'f', by its file name
   private int iconIndex(String icon) {
      if (icon == null || icon.length() == 0) {
         return -1;
      }
      return icon.charAt(0) == 'f' ? this.state.handler.findOrAddImageIndex(icon.substring(1)) : Integer.parseInt(icon);
   }
}

package app.ui.tree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.Vector;

public class TreeNode implements ImageObserver {
  static final int ADD_AS_CHILD = 0;
  static final int ADD_AS_SIBLING = 1;
  static final int INSERT_AFTER = 2;
  TreeNode parent;
  TreeNode firstChild;
  TreeNode nextSibling;
  TreeNode prevSibling;
  TreeState tree;
  String label;
  String name;
  String id;
  int slot;
  int row;
  int widthHint;
  int heightHint;
  boolean hasChildren;
  boolean expanded;
  boolean selected;
  boolean listed;
  boolean checked;
  boolean dirty;
  boolean removable;
  boolean alternateIcon;
  Color normalColor;
  Color selectedColor;
  Font font;
  Hashtable properties;
  Image cachedImage;
  boolean underlined;
  Object userData;
  
  protected TreeNode(String label, String name, String id, TreeNode parent, int type, TreeState tree, int widthHint, int heightHint, boolean removable) {
    this.parent = null;
    this.firstChild = null;
    this.nextSibling = null;
    this.prevSibling = null;
    this.slot = -1;
    this.hasChildren = false;
    this.expanded = false;
    this.selected = false;
    this.listed = false;
    this.checked = false;
    this.dirty = false;
    this.removable = false;
    this.alternateIcon = false;
    this.properties = null;
    this.cachedImage = null;
    this.userData = null;
    this.label = label;
    this.name = name;
    this.id = id;
    this.tree = tree;
    this.normalColor = tree.borderColor;
    this.selectedColor = tree.selectedColor;
    this.font = tree.font;
    this.removable = removable;
    if (widthHint == -1)
      widthHint = heightHint; 
    if (heightHint == -1)
      heightHint = widthHint; 
    this.widthHint = widthHint;
    this.heightHint = heightHint;
    if ((widthHint == -1 || heightHint == -1) && tree.customIcons) {
      System.out.println(xorChars("") + id + xorChars("") + name + "");
      return;
    } 
    if (parent != null) {
      if (type == 0) {
        if (parent.firstChild == null) {
          parent.firstChild = this;
        } else {
          TreeNode aux = parent.firstChild;
          while (aux.nextSibling != null) {
            aux = aux.nextSibling;
          } 
          aux.nextSibling = this;
          this.prevSibling = aux;
        } 
        parent.hasChildren = true;
        if (!tree.dirty && parent.parent == null)
          parent.expanded = true; 
        this.parent = parent;
      } else if (type == 2) {
        this.nextSibling = parent.firstChild;
        parent.firstChild = this;
        if (this.nextSibling != null)
          this.nextSibling.prevSibling = this; 
        this.parent = parent;
      } else if (type == 1) {
        if (parent.nextSibling != null) {
          this.nextSibling = parent.nextSibling;
          parent.nextSibling = this;
          this.prevSibling = parent;
          this.nextSibling.prevSibling = this;
          this.parent = parent.parent;
        } else {
          parent.nextSibling = this;
          this.parent = parent.parent;
          this.prevSibling = parent;
        } 
      } 
    } 
  }
  
  public boolean setProperty(String key, Object value) {
    if (this.properties == null)
      this.properties = new Hashtable(); 
    this.properties.put(key, value);
    return true;
  }
  
  public Object getProperty(String key) {
    if (this.properties == null)
      return null; 
    return this.properties.get(key);
  }
  
  public void setUserData(Object userData) {
    this.userData = userData;
  }
  
  public Object getUserData() {
    return this.userData;
  }
  
  public void setIconSize(Dimension size) {
    this.tree.indentWidth = size.width;
    this.tree.scrollStep = size.height;
  }
  
  public void setRootVisible(boolean visible) {
    this.tree.dirty = visible;
  }
  
  public int countDescendants() {
    return firstChild == null ? 0 : firstChild.collectIds().size();
  }
  
  public void setId(String id) {
    this.id = id;
  }
  
  public void removeChildren() {
    this.firstChild = null;
  }
  
  void unlinkNode(boolean removeVisual) {
    if (this.parent != null && this.prevSibling == null && this.nextSibling == null) {
      this.parent.hasChildren = false;
      this.parent.expanded = false;
      this.parent.removable = false;
      this.parent.firstChild = null;
    } 
    if (this.prevSibling != null) {
      this.prevSibling.nextSibling = this.nextSibling;
    } else if (this.parent != null) {
      this.parent.firstChild = this.nextSibling;
    } 
    if (this.nextSibling != null)
      if (this.prevSibling != null) {
        this.nextSibling.prevSibling = this.prevSibling;
      } else {
        this.nextSibling.prevSibling = null;
        this.nextSibling.parent = this.parent;
      }  
    if (this.tree.root == this)
      if (removeVisual) {
        if (this.prevSibling != null) {
          this.tree.root = this.prevSibling;
        } else {
          this.tree.root = this.parent;
        } 
        if (this.tree.root != null)
          this.tree.root.setSelected(false, false, false); 
      } else {
        this.tree.root = null;
      }  
  }
  
  void clearListed() {
    if (this.listed) {
      this.tree.nodes.removeElement(this);
      this.listed = false;
    } 
    for (TreeNode child = this.firstChild; child != null; child = child.nextSibling)
      child.clearListed(); 
  }
  
  void toggleChecked() {
    this.checked = !this.checked;
    this.dirty = false;
    this.cachedImage = null;
    if (this.firstChild != null && this.tree.cascadeChecks)
      this.firstChild.propagateChecked(this.checked); 
    if (this.parent != null && this.tree.cascadeChecks)
      this.parent.refreshParentState(true); 
    if (this.parent == null && this.tree.cascadeChecks)
      repaintRangeOnly(); 
    if (!this.tree.cascadeChecks)
      repaintSelf(); 
    this.tree.owner.activeView.checkChanged(this);
  }
  
  void setChecked() {
    this.checked = true;
  }
  
  void setCheckedFlag(boolean flag) {
    this.checked = !flag;
    toggleChecked();
  }
  
  private void propagateChecked(boolean checked) {
    this.checked = checked;
    this.dirty = false;
    this.cachedImage = null;
    if (this.firstChild != null)
      this.firstChild.propagateChecked(checked); 
    if (this.nextSibling != null)
      this.nextSibling.propagateChecked(checked); 
  }
  
  // Derives this node's checked/partial state from its children and walks up while it changes.
  void refreshParentState(boolean refresh) {
    boolean anyChecked = false;
    boolean anyUnchecked = false;
    boolean anyPartial = false;
    this.cachedImage = null;
    for (TreeNode child = this.firstChild; child != null; child = child.nextSibling) {
      if (child.checked) {
        anyChecked = true;
      } else if (child.dirty) {
        anyPartial = true;
      } else {
        anyUnchecked = true;
      } 
    } 
    boolean changed = false;
    if (!anyChecked && !anyPartial && (this.checked || this.dirty)) {
      this.checked = false;
      this.dirty = false;
      changed = true;
    } 
    if (!anyUnchecked && !anyPartial && !this.checked) {
      this.checked = true;
      this.dirty = false;
      changed = true;
    } 
    if (((anyUnchecked && anyChecked) || anyPartial) && !this.dirty) {
      this.dirty = true;
      this.checked = false;
      changed = true;
    } 
    if (changed && this.parent != null) {
      this.parent.refreshParentState(refresh);
      return;
    } 
    if (refresh)
      repaintRangeOnly(); 
  }
  
  String buildCheckedPath(String str) {
    if (this.checked)
      if (str.equals("")) {
        str = this.id;
      } else {
        str = str + "" + this.id;
      }  
    if (this.firstChild != null)
      str = this.firstChild.buildCheckedPath(str); 
    if (this.nextSibling != null)
      str = this.nextSibling.buildCheckedPath(str); 
    return str;
  }
  
  String buildPathByFlag(String str, boolean state) {
    if (this.checked) {
      if (!str.equals(""))
        str = str + ""; 
      str = str + this.id;
    } 
    if ((state && this.checked) || !this.checked)
      if (this.firstChild != null)
        str = this.firstChild.buildPathByFlag(str, state);  
    if (this.nextSibling != null)
      str = this.nextSibling.buildPathByFlag(str, state); 
    return str;
  }
  
  String buildPathById(String str, String path) {
    if (this.label.equals(path)) {
      if (!str.equals(""))
        str = str + ""; 
      str = str + this.id;
    } 
    if (this.firstChild != null)
      str = this.firstChild.buildPathById(str, path); 
    if (this.nextSibling != null)
      str = this.nextSibling.buildPathById(str, path); 
    return str;
  }
  
  void setCheckedRecursive(boolean flag) {
    setCheckedFlag(flag);
    if (this.firstChild != null)
      this.firstChild.setCheckedRecursive(flag); 
    if (this.nextSibling != null)
      this.nextSibling.setCheckedRecursive(flag); 
  }
  
  int getIndent() {
    if (this.parent == null)
      return 2; 
    if (!this.tree.locked) {
      if (this.tree.expanded)
        return this.parent.getIndent() + 9 + this.tree.pageStep + (this.tree.indentWidth - 9) / 2; 
      return this.parent.getIndent() + this.tree.pageStep + this.tree.indentWidth / 2;
    } 
    return this.parent.getIndent() + 9 + this.tree.pageStep + (this.tree.iconIndex - 9) / 2;
  }
  
  protected void repaintSelf() {
    Rectangle bounds = getBounds();
    this.tree.owner.repaint(bounds.x - this.tree.owner.scrollX, bounds.y, bounds.width, bounds.height);
  }
  
  void paintNode() {
    Rectangle bounds = getBounds();
    bounds.y = 0;
    this.cachedImage = this.tree.owner.createImage(bounds.x + bounds.width, bounds.height);
    Graphics offScreenGraphics = this.cachedImage.getGraphics();
    int virtualX = bounds.x;
    if (this.tree.expanded) {
      virtualX += 4;
      if (this.firstChild != null || (this.tree.label != null && this.removable)) {
        int halfOffset = (this.tree.rowHeight - 9) / 2;
        if (this.prevSibling != null) {
          drawDottedLine(offScreenGraphics, bounds.x + 4, 0, bounds.x + 4, halfOffset);
        } else if (this.parent != null) {
          drawDottedLine(offScreenGraphics, bounds.x + 4, 0, bounds.x + 4, halfOffset);
        } 
        if (this.nextSibling != null)
          drawDottedLine(offScreenGraphics, bounds.x + 4, this.tree.rowHeight - halfOffset, bounds.x + 4, this.tree.rowHeight); 
      } else {
        if (this.prevSibling != null) {
          drawDottedLine(offScreenGraphics, bounds.x + 4, 0, bounds.x + 4, this.tree.rowHeight / 2);
        } else if (this.parent != null) {
          drawDottedLine(offScreenGraphics, bounds.x + 4, 0, bounds.x + 4, this.tree.rowHeight / 2);
        } 
        if (this.nextSibling != null)
          drawDottedLine(offScreenGraphics, bounds.x + 4, this.tree.rowHeight / 2, bounds.x + 4, this.tree.rowHeight); 
      } 
    } 
    int indentX = virtualX;
    TreeNode aux = this.parent;
    while (aux != null) {
      if (this.tree.locked) {
        indentX -= 9 + this.tree.pageStep + (this.tree.iconIndex - 9) / 2;
      } else if (this.tree.expanded) {
        indentX -= 9 + this.tree.pageStep + (this.tree.indentWidth - 9) / 2;
      } else {
        indentX -= this.tree.pageStep + this.tree.indentWidth / 2;
      } 
      if (aux.nextSibling != null)
        drawDottedLine(offScreenGraphics, indentX, 0, indentX, this.tree.rowHeight); 
      aux = aux.parent;
    } 
    indentX = bounds.x;
    offScreenGraphics.setColor(this.tree.borderColor);
    if (!this.tree.expanded) {
      drawDottedLine(offScreenGraphics, bounds.x, bounds.y + bounds.height / 2, bounds.x + this.tree.pageStep, bounds.y + bounds.height / 2);
      indentX += this.tree.pageStep;
    } 
    int expandedIconType = -1;
    if (!this.tree.locked || this.tree.ready) {
      if (!this.tree.customIcons) {
        if (this.parent == null) {
          expandedIconType = 0;
        } else if (this.firstChild == null && (this.tree.label == null || !this.removable)) {
          expandedIconType = 1;
        } else if (this.expanded) {
          expandedIconType = 2;
        } else {
          expandedIconType = 3;
        } 
      } else if (this.expanded) {
        expandedIconType = this.widthHint;
      } else {
        expandedIconType = this.heightHint;
      } 
    } 
    if (this.tree.expanded) {
      int markCenterY = bounds.y + this.tree.rowHeight / 2 - 1;
      if (this.firstChild != null || (this.tree.label != null && this.removable)) {
        offScreenGraphics.setColor(this.tree.hoverColor);
        offScreenGraphics.drawRect(indentX, bounds.y + (this.tree.rowHeight - 9) / 2, 8, 8);
        offScreenGraphics.setColor(this.tree.disabledColor);
        offScreenGraphics.drawLine(indentX + 4 - 2, markCenterY, indentX + 4 + 2, markCenterY);
        if (!this.expanded)
          offScreenGraphics.drawLine(indentX + 4, markCenterY - 2, indentX + 4, markCenterY + 2); 
        drawDottedLine(offScreenGraphics, indentX + 9, bounds.y + this.tree.rowHeight / 2, indentX + 9 + this.tree.pageStep, bounds.y + this.tree.rowHeight / 2);
      } else {
        drawDottedLine(offScreenGraphics, indentX + 4, bounds.y + this.tree.rowHeight / 2, indentX + 9 + this.tree.pageStep, bounds.y + this.tree.rowHeight / 2);
      } 
      indentX += 9 + this.tree.pageStep;
    } 
    if (this.tree.locked) {
      int imageIndex = 1;
      if (this.checked) {
        imageIndex = 0;
      } else if (this.dirty) {
        imageIndex = 2;
      } 
      offScreenGraphics.drawImage(this.tree.icons[imageIndex], indentX, bounds.y + (this.tree.rowHeight - this.tree.iconIndex) / 2, this.tree.iconIndex, this.tree.iconIndex, this);
      indentX += this.tree.iconIndex + 2;
    } 
    if (expandedIconType != -1) {
      Image imageToDraw = (Image)this.tree.undoStack.elementAt(expandedIconType);
      if (this.alternateIcon) {
        if (this.tree.changes.elementAt(expandedIconType) == null) {
          DesaturateFilter disabledFilter = new DesaturateFilter();
          this.tree.changes.setElementAt(this.tree.owner.createImage(new FilteredImageSource(imageToDraw.getSource(), disabledFilter)), expandedIconType);
        } 
        imageToDraw = (Image)this.tree.changes.elementAt(expandedIconType);
      } 
      offScreenGraphics.drawImage(imageToDraw, indentX, bounds.y + (this.tree.rowHeight - this.tree.scrollStep) / 2, this.tree.indentWidth, this.tree.scrollStep, this);
      indentX += this.tree.indentWidth + 2;
    } 
    offScreenGraphics.setFont(this.font);
    FontMetrics metrics = offScreenGraphics.getFontMetrics();
    if (this.label.equals(""))
      return; 
    if (this.listed) {
      offScreenGraphics.setColor(this.tree.textColor);
      offScreenGraphics.fillRoundRect(indentX, bounds.y + 1, metrics.stringWidth(this.label) + 1, this.tree.rowHeight - 2, 3, 3);
      offScreenGraphics.setColor(this.selectedColor);
      offScreenGraphics.drawString(this.label, indentX, bounds.y + this.tree.rowHeight / 2 + metrics.getHeight() / 4);
    } else {
      offScreenGraphics.setColor(this.normalColor);
      offScreenGraphics.drawString(this.label, indentX, bounds.y + this.tree.rowHeight / 2 + metrics.getHeight() / 4);
    } 
    if (this.underlined)
      offScreenGraphics.drawLine(indentX, bounds.y + this.tree.rowHeight / 2 + metrics.getHeight() / 4 + 2, indentX + metrics
          .stringWidth(this.label), bounds.y + this.tree.rowHeight / 2 + metrics.getHeight() / 4 + 2); 
    if (this.selected) {
      offScreenGraphics.setColor(Color.black);
      offScreenGraphics.drawRoundRect(indentX, bounds.y + 1, metrics.stringWidth(this.label) + 1, this.tree.rowHeight - 2, 3, 3);
    } 
  }
  
  void setScrollOrSelect(int x, int y) {
    if (this.tree.popupMenu != null && this.tree.showIcons) {
      setListedOrTree(false);
      this.tree.pressedNode = this;
      this.tree.toolBar.setPending(this.id);
      this.tree.popupMenu.show(this.tree.owner, x, y);
    } 
  }
  
  void handleMouse(MouseEvent evt) {
    boolean txtArea = false;
    if (this.tree.locked) {
      if (this.tree.expanded) {
        if (evt.getX() + this.tree.owner.scrollX > getIndent() + 9 && evt
          .getX() + this.tree.owner.scrollX < getIndent() + 9 + this.tree.iconIndex + 3) {
          toggleChecked();
        } else {
          txtArea = true;
        } 
      } else if (evt.getX() + this.tree.owner.scrollX < getIndent() + 9 + this.tree.iconIndex + 3) {
        toggleChecked();
      } else {
        txtArea = true;
      } 
    } else {
      txtArea = true;
    } 
    if (txtArea) {
      boolean modifierSelector = evt.isControlDown() ? this.tree.selectable : false;
      boolean intervalSelector = evt.isShiftDown() ? this.tree.selectable : false;
      setSelected(modifierSelector, intervalSelector, true);
    } 
  }
  
  void setSelected(boolean modifierSelector, boolean intervalSelector, boolean action) {
    TreeNode currentNode = null;
    if (intervalSelector) {
      // range selection forwards from the focused node
      for (currentNode = this.tree.root; currentNode != null; currentNode = currentNode.nextSibling) {
        if (currentNode == this)
          for (currentNode = this.tree.root.nextSibling; currentNode != null; currentNode = currentNode.nextSibling) {
            currentNode.setSelectedNode(true, (currentNode == this) ? action : false);
            if (currentNode == this)
              return; 
          }  
      } 
      // range selection backwards from the focused node
      for (currentNode = this.tree.root; currentNode != null; currentNode = currentNode.prevSibling) {
        if (currentNode == this)
          for (currentNode = this.tree.root.prevSibling; currentNode != null; currentNode = currentNode.prevSibling) {
            currentNode.setSelectedNode(true, (currentNode == this) ? action : false);
            if (currentNode == this)
              return; 
          }  
      } 
    } 
    setSelectedNode(modifierSelector || intervalSelector, action);
  }
  
  void setSelectedNode(boolean modifierSelector, boolean intervalSelector) {
    if (!modifierSelector) {
      setListedOrTree(true);
      repaintSelf();
      return;
    } 
    this.listed = !this.listed;
    if (!this.listed) {
      this.tree.nodes.removeElement(this);
    } else {
      if (!this.tree.busy) {
        TreeNode nodeIsSublevel = null;
        int j;
        for (j = 0; j < this.tree.nodes.size(); j++) {
          nodeIsSublevel = (TreeNode)this.tree.nodes.elementAt(j);
          boolean insiderBranch = false;
          TreeNode mustScroll = null;
          TreeNode scanner = nodeIsSublevel;
          while (scanner != null) {
            mustScroll = scanner;
            if (mustScroll == this) {
              insiderBranch = true;
              break;
            } 
            scanner = scanner.parent;
          } 
          if (insiderBranch) {
            mustScroll = (TreeNode)this.tree.nodes.elementAt(j);
            this.tree.nodes.removeElementAt(j);
            mustScroll.listed = false;
            mustScroll.cachedImage = null;
            mustScroll.repaintSelf();
            j--;
          } 
        } 
        nodeIsSublevel = this.parent;
        while (nodeIsSublevel != null) {
          if (nodeIsSublevel.listed) {
            nodeIsSublevel.listed = false;
            nodeIsSublevel.cachedImage = null;
            nodeIsSublevel.repaintSelf();
            j = this.tree.nodes.indexOf(nodeIsSublevel);
            if (j != -1)
              this.tree.nodes.removeElementAt(j); 
          } 
          nodeIsSublevel = nodeIsSublevel.parent;
        } 
      } 
      this.tree.nodes.addElement(this);
    } 
    boolean oldState = this.selected;
    this.selected = true;
    this.cachedImage = null;
    repaintSelf();
    if (this.tree.root != null && this.tree.root != this) {
      this.tree.root.selected = false;
      this.tree.root.cachedImage = null;
      this.tree.root.repaintSelf();
    } 
    this.tree.root = this;
    if (oldState)
      return; 
    if (intervalSelector)
      this.tree.toolBar.onSelect(this); 
  }
  
  void toggleExpanded() {
    if (this.firstChild == null) {
      if (this.tree.label != null && this.removable)
        this.tree.toolBar.onRemove(this); 
      if (this.firstChild == null) {
        this.cachedImage = null;
        return;
      } 
      this.expanded = true;
    } else {
      if (!this.tree.dirty && this.parent == null && this.expanded)
        return; 
      this.expanded = !this.expanded;
    } 
    TreeNode aux = this;
    int offsetY = this.row;
    while (aux != null) {
      aux.row = offsetY;
      aux = aux.getNextVisibleNode();
      offsetY++;
    } 
    Dimension size = this.tree.owner.getSize();
    Rectangle bounds = getBounds();
    if (this.expanded)
      size = this.tree.owner.getSize(); 
    this.cachedImage = null;
    this.tree.owner.repaint(0, bounds.y, size.width, size.height - bounds.y);
    this.tree.owner.refresh();
    if (this.tree.toolBar.status == null)
      return; 
    this.tree.toolBar.setStatus(this.tree.toolBar.status + xorChars("") + this.id + xorChars("") + this.expanded + "");
  }
  
  void drawDottedLine(Graphics g, int x1, int y1, int x2, int y2) {
    Color oldColor = g.getColor();
    if (x1 == x2) {
      if (y1 > y2) {
        int i = y1;
        y1 = y2;
        y2 = i;
      } 
      g.setColor(this.tree.hoverColor);
      int j = y1;
      while (j <= y2) {
        g.drawLine(x1, j, x1, j);
        j += 2;
      } 
      g.setColor(this.tree.backgroundColor);
      j = y1 + 1;
      while (j <= y2) {
        g.drawLine(x1, j, x1, j);
        j += 2;
      } 
    } else {
      if (x1 > x2) {
        int i = x1;
        x1 = x2;
        x2 = i;
      } 
      g.setColor(this.tree.hoverColor);
      int j = x1;
      while (j <= x2) {
        g.drawLine(j, y1, j, y1);
        j += 2;
      } 
      g.setColor(this.tree.backgroundColor);
      j = x1 + 1;
      while (j <= x2) {
        g.drawLine(j, y1, j, y1);
        j += 2;
      } 
    } 
    g.setColor(oldColor);
  }
  
  void setExpandedRecursive(boolean expanded) {
    if (this.hasChildren)
      this.expanded = expanded; 
    for (TreeNode child = this.firstChild; child != null; child = child.nextSibling)
      child.setExpandedRecursive(expanded); 
  }
  
  void repaintRange() {
    setExpandedRecursive(false);
    TreeNode aux = this;
    int offsetY = row;
    while (aux != null) {
      aux.row = offsetY;
      aux = aux.getNextVisibleNode();
      offsetY++;
    } 
    Dimension size = this.tree.owner.getSize();
    Rectangle bounds = getBounds();
    this.tree.owner.repaint(0, bounds.y, size.width, size.height - bounds.y);
    this.tree.owner.refresh();
  }
  
  void setListedOrTree(boolean selected) {
    TreeNode aux = null;
    while (true) {
      if (this.tree.nodes.size() == 0) {
        this.listed = true;
        this.tree.nodes.addElement(this);
        aux = this.parent;
        break;
      } 
      TreeNode oldSelected = (TreeNode)this.tree.nodes.firstElement();
      this.tree.nodes.removeElementAt(0);
      oldSelected.listed = false;
      oldSelected.cachedImage = null;
      oldSelected.repaintSelf();
    } 
    TreeNode topAncestor = null;
    while (aux != null) {
      topAncestor = aux;
      aux.expanded = true;
      aux = aux.parent;
    } 
    if (topAncestor != null) {
      int offsetY = topAncestor.row;
      aux = topAncestor;
      while (aux != null) {
        aux.row = offsetY;
        aux = aux.getNextVisibleNode();
        offsetY++;
      } 
    } 
    if (this.tree.root != null && this.tree.root != this) {
      this.tree.root.selected = false;
      this.tree.root.cachedImage = null;
      this.tree.root.repaintSelf();
    } 
    this.tree.root = this;
    this.selected = true;
    this.cachedImage = null;
    this.tree.toolBar.listener.onFocus(this);
    repaintSelf();
    if (!selected)
      return; 
    this.tree.toolBar.onSelect(this);
  }
  
  void addToList() {
    TreeNode aux = null;
    this.listed = true;
    this.tree.nodes.addElement(this);
    for (aux = getParent(); aux != null; aux = aux.getParent())
      aux.expanded = true; 
  }
  
  void setListed(boolean b) {
    if (b) {
      this.listed = true;
      this.tree.nodes.addElement(this);
      TreeNode aux = getParent();
      while (aux != null) {
        aux.expanded = true;
        aux = aux.getParent();
      } 
    } else {
      this.listed = false;
      int i = this.tree.nodes.indexOf(this);
      if (i != -1)
        this.tree.nodes.removeElementAt(i); 
    } 
  }
  
  void setFocused(boolean b) {
    this.selected = b;
  }
  
  void repaintRangeOnly() {
    if (!allAncestorsExpanded())
      return; 
    Rectangle bounds = getBounds();
    this.tree.owner.repaint(0, bounds.y, bounds.x + bounds.width - this.tree.owner.scrollX, bounds.height);
    if (this.firstChild != null && this.firstChild.allAncestorsExpanded())
      this.firstChild.repaintRangeOnly(); 
    if (this.nextSibling != null)
      this.nextSibling.repaintRangeOnly(); 
  }
  
  void expandAll() {
    TreeNode aux = null;
    setExpandedRecursive(true);
    aux = this;
    int offsetY = row;
    while (aux != null) {
      aux.row = offsetY;
      aux = aux.getNextVisibleNode();
      offsetY++;
    } 
    Dimension size = this.tree.owner.getSize();
    Rectangle bounds = getBounds();
    this.tree.owner.repaint(0, bounds.y, size.width, size.height - bounds.y);
    this.tree.owner.refresh();
  }
  
  void remove() {
    this.firstChild = null;
    this.removable = true;
    this.tree.toolBar.onRemove(this);
  }
  
  void renumberRows() {
    for (int i = 0; i < this.tree.nodes.size(); i++) {
      TreeNode aux = ((TreeNode)this.tree.nodes.elementAt(i)).parent;
      while (aux != null) {
        aux.expanded = true;
        aux = aux.parent;
      } 
    } 
    TreeNode aux2 = this;
    int offsetY2 = row;
    while (aux2 != null) {
      aux2.row = offsetY2;
      aux2 = aux2.getNextVisibleNode();
      offsetY2++;
    } 
    repaintRangeOnly();
  }
  
  boolean allAncestorsExpanded() {
    TreeNode aux = null;
    if (this.parent == null)
      return true; 
    for (aux = this.parent; aux != null; aux = aux.parent) {
      if (!aux.hasChildren)
        return false; 
      if (!aux.expanded)
        return false; 
    } 
    return true;
  }
  
  void onRowChanged(int offsetY) {}
  
  String getName() {
    return this.name;
  }
  
  public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
    if ((infoflags & 0x20) != 0) {
      this.cachedImage = null;
      repaintSelf();
      return false;
    } 
    return true;
  }
  
  public String getId() {
    return this.id;
  }
  
  TreeNode getFirstChild() {
    return this.firstChild;
  }
  
  void paintImage(Graphics imgGr) {
    if (this.cachedImage == null)
      paintNode(); 
    Rectangle bounds = getBounds();
    if (this.cachedImage != null)
      imgGr.drawImage(this.cachedImage, 0, bounds.y, bounds.x + bounds.width - this.tree.owner.scrollX, bounds.y + this.tree.rowHeight, this.tree.owner.scrollX, 0, bounds.x + bounds.width, this.tree.rowHeight, this); 
  }
  
  static Dimension computeSize(TreeState tree, TreeNode startNode) {
    if (tree == null)
      return new Dimension(1000, 1000); 
    int finalHeight = 0;
    int finalWidth = 0;
    TreeNode aux = startNode;
    Graphics testGraphics = tree.owner.getGraphics();
    while (aux != null) {
      FontMetrics fm = testGraphics.getFontMetrics(aux.font);
      int neededWidth = fm.stringWidth(aux.label) + aux.getIndent() + tree.indentWidth + 8;
      if (tree.expanded)
        if (aux.firstChild != null || (tree.label != null && aux.removable))
          neededWidth += tree.indentWidth / 2 + 4;  
      if (neededWidth > finalWidth)
        finalWidth = neededWidth; 
      finalHeight++;
      aux = aux.getNextVisibleNode();
    } 
    finalHeight *= tree.rowHeight;
    return new Dimension(finalWidth, finalHeight);
  }
  
  TreeNode getNextNode() {
    if (this.firstChild != null)
      return this.firstChild; 
    TreeNode aux = this;
    while (aux != null) {
      if (aux.nextSibling != null)
        return aux.nextSibling; 
      aux = aux.parent;
    } 
    return null;
  }
  
  public TreeNode getParent() {
    return this.parent;
  }
  
  public String getLabel() {
    return this.label;
  }
  
  TreeNode getNextVisibleNode() {
    if (this.firstChild != null && this.expanded)
      return this.firstChild; 
    if (this.nextSibling != null)
      return this.nextSibling; 
    if (this.parent == null)
      return null; 
    for (TreeNode aux = this.parent; aux != null; aux = aux.parent) {
      if (aux.nextSibling != null)
        return aux.nextSibling; 
    } 
    return null;
  }
  
  TreeNode getPreviousNode() {
    if (this.prevSibling != null) {
      if (!this.prevSibling.expanded)
        return this.prevSibling; 
      if (this.prevSibling.firstChild == null)
        return this.prevSibling; 
      TreeNode aux = this.prevSibling.firstChild;
      TreeNode holder = aux;
      while (true) {
        holder = aux.getNextVisibleNode();
        if (holder == this)
          return aux; 
        aux = holder;
      } 
    } 
    if (this.parent == null)
      return null; 
    return this.parent;
  }
  
  int getRow() {
    return this.row;
  }
  
  String buildKeyPath(String prefix, String envPrefix) {
    if (this.listed) {
      if (!prefix.equals(""))
        prefix = prefix + envPrefix; 
      prefix = prefix + this.id;
    } 
    if (this.firstChild != null)
      prefix = this.firstChild.buildKeyPath(prefix, envPrefix); 
    if (this.nextSibling != null)
      prefix = this.nextSibling.buildKeyPath(prefix, envPrefix); 
    return prefix;
  }
  
  Rectangle getBounds() {
    FontMetrics fm = this.tree.owner.getGraphics().getFontMetrics(this.font);
    int y = getRow();
    int x = getIndent();
    int w = fm.stringWidth(this.label) + this.tree.indentWidth + this.tree.pageStep + 5;
    if (this.tree.expanded)
      w += 9; 
    if (this.tree.locked) {
      w += this.tree.iconIndex;
      if (this.tree.ready) {
        w++;
      } else {
        w -= this.tree.indentWidth;
      } 
    } 
    return new Rectangle(x, y * this.tree.rowHeight - this.tree.owner.scrollY * this.tree.rowHeight, w, this.tree.rowHeight);
  }
  
  Vector collectIds() {
    Vector childIds = null;
    Vector siblingIds = null;
    if (this.firstChild != null)
      childIds = this.firstChild.collectIds(); 
    if (this.nextSibling != null)
      siblingIds = this.nextSibling.collectIds(); 
    Vector combinedIds = new Vector();
    combinedIds.addElement(this.id);
    if (childIds != null)
      for (int i = 0; i < childIds.size(); i++)
        combinedIds.addElement(childIds.elementAt(i));  
    if (siblingIds != null)
      for (int i = 0; i < siblingIds.size(); i++)
        combinedIds.addElement(siblingIds.elementAt(i));  
    return combinedIds;
  }
  
  TreeNode findByName(String path) {
    if (this.name.equals(path))
      return this; 
    if (this.firstChild != null) {
      TreeNode aux = this.firstChild.findByName(path);
      if (aux != null)
        return aux; 
    } 
    for (TreeNode aux = this.nextSibling; aux != null; aux = aux.nextSibling) {
      TreeNode aux2 = aux.findByName(path);
      if (aux2 != null)
        return aux2; 
    } 
    return null;
  }
  
  TreeNode findById(String path) {
    TreeNode aux = null;
    if (this.id.equals(path))
      return this; 
    if (this.firstChild != null) {
      aux = this.firstChild.findById(path);
      if (aux != null)
        return aux; 
    } 
    if (this.nextSibling != null)
      return this.nextSibling.findById(path); 
    return null;
  }
  
  boolean isListed() {
    return this.listed;
  }
  
  String escape(String path) {
    if (path == null)
      return ""; 
    int i = path.indexOf("");
    while (i != -1) {
      path = path.substring(0, i) + "" + path.substring(i);
      i = path.indexOf("", i + 2);
    } 
    return path;
  }
  
  private static String xorChars(String str) {
    char[] chArray = str.toCharArray();
    int len = chArray.length;
    boolean checkBounds = len >= 0;
    int i = 0;
    while (!checkBounds || i < len) {
      int mask = 0;
      int cmod = i % 5;
      if (cmod == 0) {
        mask = 28;
      } else if (cmod == 1) {
        mask = 88;
      } else if (cmod == 2) {
        mask = 74;
      } else if (cmod == 3) {
        mask = 62;
      } else {
        mask = 33;
      } 
      chArray[i] = (char)(chArray[i] ^ mask);
      i++;
      checkBounds = true;
    } 
    return new String(chArray);
  }
}

package app.browser.script;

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

public class TreeNode
   implements ImageObserver
{
  static final int MODE_NONE = 0;
  static final int MODE_SINGLE = 1;
  static final int MODE_MULTI = 2;
  
  int rowIndex2 = -1;
  
  TreeNode parent = null;
  TreeNode firstChild = null;
  String name;
  String label;
  String path;
  
  boolean focused = false;
  
  TreeNode nextSibling = null;
  TreeNode prevSibling = null;
  int rowIndex;
  boolean hasChildren = false;
  boolean expanded = false;
  boolean detached = false;
  

  boolean selected = false;
  boolean checked = false;
  boolean hovered = false;
  
  boolean grayed = false;
  
  MenuState view;
  
  int openIcon;
  int closedIcon;
  
  Object userData = null;
  Image cachedImage = null;
  
  void markChecked()
  {
    checked = true;
  }

  private void applyCheckedRecursive(boolean state)
  {
    checked = state;
    hovered = false;
    cachedImage = null;
    if (firstChild != null) {
      firstChild.applyCheckedRecursive(state);
    }
    if (nextSibling != null) {
      nextSibling.applyCheckedRecursive(state);
    }
  }
  
  // Derives the check state of this node from its children and passes a change on to the parent.
  void updateState(boolean repaint) {
    boolean anyChecked = false;
    boolean anyUnchecked = false;
    boolean anyPartial = false;
    cachedImage = null;
    for (TreeNode item = firstChild; item != null; item = item.nextSibling) {
      if (item.checked) {
        anyChecked = true;
      } else if (item.hovered) {
        anyPartial = true;
      } else {
        anyUnchecked = true;
      }
    }
    
    boolean changed = false;
    if ((!anyChecked) && (!anyPartial) && ((checked) || (hovered))) {
      checked = false;
      hovered = false;
      changed = true;
    }
    if ((!anyUnchecked) && (!anyPartial) && (!checked)) {
      checked = true;
      hovered = false;
      changed = true;
    }
    if ((((anyChecked) && (anyUnchecked)) || (anyPartial)) && (!hovered)) {
      hovered = true;
      checked = false;
      changed = true;
    }
    if ((changed) && (parent != null)) {
      parent.updateState(repaint);
      return;
    }
    if (repaint) {
      repaintPath();
    }
  }
  
  public boolean imageUpdate(Image image, int flags, int x, int y, int width, int height)
  {
    if ((flags & 0x20) != 0) {
      cachedImage = null;
      repaintSelf();
      return false;
    }
    return true;
  }
  
  // Draws a dotted horizontal or vertical line.
  void drawGuideLine(Graphics surface, int x1, int y1, int x2, int y2)
  {
    Color color = surface.getColor();
    int k;
    if (x1 == x2) {
      if (y1 > y2) {
        k = y1;
        y1 = y2;
        y2 = k;
      }
      surface.setColor(view.shadow);
      for (k = y1; k <= y2; k += 2) {
        surface.drawLine(x1, k, x1, k);
      }
      surface.setColor(view.background);
      for (k = y1 + 1; k <= y2; k += 2) {
        surface.drawLine(x1, k, x1, k);
      }
      surface.setColor(color);
      return;
    }
    if (x1 > x2) {
      k = x1;
      x1 = x2;
      x2 = k;
    }
    surface.setColor(view.shadow);
    k = x1;
    while (k <= x2) {
      surface.drawLine(k, y1, k, y1);
      k += 2;
    }
    surface.setColor(view.background);
    for (k = x1 + 1; k <= x2; k += 2) {
      surface.drawLine(k, y1, k, y1);
    }
    surface.setColor(color);
  }
  
  protected TreeNode(String nodeText, String url, String nameData, TreeNode parent, int mode, MenuState itemData, int width, int startPos, boolean isEnabled)
  {
    label = nodeText;
    path = url;
    name = nameData;
    view = itemData;
    textColor = itemData.foreground;
    selectedTextColor = itemData.highlight;
    font = itemData.font;
    detached = isEnabled;
    
    if (width == -1) {
      width = startPos;
    }
    if (startPos == -1) {
      startPos = width;
    }
    openIcon = width;
    closedIcon = startPos;
    if ((width == -1) || (startPos == -1)) {
      if (itemData.wrap) {
        System.out.println(xorText("") + name + xorText("") + path + "");
        return;
      }
    }
    if (parent != null) {
      if (mode == 0) {
        if (parent.firstChild == null) {
          parent.firstChild = this;
        } else {
          TreeNode last = parent.firstChild;
          while (last.nextSibling != null)
            last = last.nextSibling;
          last.nextSibling = this;
          prevSibling = last;
        }
        parent.hasChildren = true;
        if ((!itemData.ready) && (parent.parent == null)) {
          parent.expanded = true;
        }
        this.parent = parent;
      }
      else if (mode == 2) {
        nextSibling = parent.firstChild;
        parent.firstChild = this;
        if (nextSibling != null)
          nextSibling.prevSibling = this;
        this.parent = parent;
      }
      else if (mode == 1) {
        if (parent.nextSibling == null) {
          parent.nextSibling = this;
          this.parent = parent.parent;
          prevSibling = parent;
        } else {
          nextSibling = parent.nextSibling;
          parent.nextSibling = this;
          prevSibling = parent;
          nextSibling.prevSibling = this;
          this.parent = parent.parent;
        }
      }
    }
  }
  
  void unlinkNodeInner(boolean selectSibling)
  {
    if ((parent != null) && (prevSibling == null) && (nextSibling == null)) {
      parent.hasChildren = false;
      parent.expanded = false;
      parent.detached = false;
      parent.firstChild = null;
    }
    if (prevSibling != null) {
      prevSibling.nextSibling = nextSibling;
    } else if (parent != null) {
      parent.firstChild = nextSibling;
    }
    if (nextSibling != null) {
      if (prevSibling != null) {
        nextSibling.prevSibling = prevSibling;
      } else {
        nextSibling.prevSibling = null;
        nextSibling.parent = parent;
      }
    }
    if (view.selected == this) {
      if (selectSibling) {
        if (prevSibling != null) {
          view.selected = prevSibling;
        } else {
          view.selected = parent;
        }
        if (view.selected != null) {
          view.selected.selectNode(false, false, false);
        }
      }
      else {
        view.selected = null;
      }
    }
  }
  
  public String getName()
  {
    return name;
  }
  
  void collapseAll()
  {
    setExpandedRecursive(false);
    int rowTop = rowIndex;
    for (TreeNode node = this; node != null; node = node.getNextVisible()) {
      node.rowIndex = rowTop;
      rowTop++;
    }
    Dimension size = view.panel.getSize();
    Rectangle bounds = getBounds();
    view.panel.repaint(0, bounds.y, size.width, size.height - bounds.y);
    view.panel.refresh();
  }
  
  /** Opens or closes this node alone (the admin console opens its root). */
  public void setExpanded(boolean open)
  {
    expanded = open;
  }

  void expandAll()
  {
    setExpandedRecursive(true);
    int rowTop = rowIndex;
    for (TreeNode node = this; node != null; node = node.getNextVisible()) {
      node.rowIndex = rowTop;
      rowTop++;
    }
    Dimension size = view.panel.getSize();
    Rectangle bounds = getBounds();
    view.panel.repaint(0, bounds.y, size.width, size.height - bounds.y);
    view.panel.refresh();
  }
  
  void toggleChecked()
  {
    checked = (!checked);
    hovered = false;
    cachedImage = null;
    if ((firstChild != null) && (view.enabled)) {
      firstChild.applyCheckedRecursive(checked);
    }
    if ((parent != null) && (view.enabled)) {
      parent.updateState(true);
    }
    if ((parent == null) && (view.enabled)) {
      repaintPath();
    }
    if (!view.enabled) {
      repaintSelf();
    }
    view.handler.sendNodeDetails(this);
  }
  
  void toggleExpanded()
  {
    if (firstChild == null) {
      if ((view.label != null) && (detached)) {
        view.handler.loadChildren(this);
      }
      if (firstChild == null) {
        cachedImage = null;
        return;
      }
      expanded = true;
    } else {
      // a root that is already open stays open unless the view allows closing it
      if ((!view.ready) && (parent == null) && (expanded)) {
        return;
      }
      expanded = (!expanded);
    }
    int rowTop = rowIndex;
    for (TreeNode node = this; node != null; node = node.getNextVisible()) {
      node.rowIndex = rowTop;
      rowTop++;
    }
    
    Dimension size = view.panel.getSize();
    Rectangle bounds = getBounds();
    if (expanded) {
      size = view.panel.getSize();
    }
    cachedImage = null;
    view.panel.repaint(0, bounds.y, size.width, size.height - bounds.y);
    view.panel.refresh();
    if (view.handler.helpUrl == null) {
      return;
    }
    view.handler.openUrl(view.handler.helpUrl + xorText("") + name + xorText("") + expanded + "");
  }
  
  public Object getUserData()
  {
    return userData;
  }
  
  void detachFromQueue()
  {
    if (selected) {
      view.items.removeElement(this);
      selected = false;
    }
    if (firstChild == null) {
      return;
    }
    TreeNode child = firstChild;
    child.detachFromQueue();
    while (child.nextSibling != null) {
      child = child.nextSibling;
      child.detachFromQueue();
    }
  }
  
  public void setUserData(Object value) {
    userData = value;
  }
  
  void setChecked(boolean toggleState)
  {
    checked = (!toggleState);
    toggleChecked();
  }
  
  void selectNode(boolean addMode, boolean rangeMode, boolean cleanupFirst) {
    if (rangeMode) {
      // select the range between the focused node and this node
      for (TreeNode node = view.selected; node != null; node = node.nextSibling) {
        if (node == this) {
          for (node = view.selected.nextSibling; node != null; node = node.nextSibling) {
            node.updateSelection(true, (node == this) && (cleanupFirst));
            if (node == this) {
              return;
            }
          }
        }
      }
      for (TreeNode node = view.selected; node != null; node = node.prevSibling) {
        if (node == this) {
          for (node = view.selected.prevSibling; node != null; node = node.prevSibling) {
            node.updateSelection(true, (node == this) && (cleanupFirst));
            if (node == this) {
              return;
            }
          }
        }
      }
    }
    updateSelection((addMode) || (rangeMode), cleanupFirst);
  }
  
  boolean isSelected()
  {
    return selected;
  }
  
  void updateSelection(boolean cleanupFirst, boolean notifyView) {
    if (!cleanupFirst) {
      selectAndQueue(true);
      repaintSelf();
      return;
    }
    selected = (!selected);
    if (!selected) {
      view.items.removeElement(this);
    } else {
      if (!view.debugMode) {
        // drop selected descendants of this node
        for (int index = 0; index < view.items.size(); index++) {
          TreeNode item = (TreeNode)view.items.elementAt(index);
          TreeNode ancestor = item;
          while ((ancestor != null) && (ancestor != this)) {
            ancestor = ancestor.parent;
          }
          if (ancestor != null) {
            view.items.removeElementAt(index);
            item.selected = false;
            item.cachedImage = null;
            item.repaintSelf();
            index--;
          }
        }
        // drop selected ancestors of this node
        for (TreeNode ancestor = parent; ancestor != null; ancestor = ancestor.parent) {
          if (ancestor.selected) {
            ancestor.selected = false;
            ancestor.cachedImage = null;
            ancestor.repaintSelf();
            int position = view.items.indexOf(ancestor);
            if (position != -1) {
              view.items.removeElementAt(position);
            }
          }
        }
      }
      view.items.addElement(this);
    }
    boolean changed = !focused;
    focused = true;
    cachedImage = null;
    repaintSelf();
    if ((view.selected != null) && (view.selected != this)) {
      view.selected.focused = false;
      view.selected.cachedImage = null;
      view.selected.repaintSelf();
    }
    view.selected = this;
    if ((changed) && (notifyView)) {
      view.handler.sendNodeLink(this);
    }
  }
  

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String text)
  {
    label = text;
    cachedImage = null;
  }
  
  Rectangle getBounds()
  {
    FontMetrics metrics = view.panel.getGraphics().getFontMetrics(font);
    int rowTop = getRow();
    int leftX = getIndentX();
    
    int rowWidth = metrics.stringWidth(label) + view.padding + view.margin + 5;
    
    if (view.expanded) {
      rowWidth += 9;
    }
    if (view.locked) {
      rowWidth += view.iconIndex;
      if (view.focusable) {
        rowWidth++;
      } else {
        rowWidth -= view.padding;
      }
    }
    return new Rectangle(leftX, rowTop * view.itemHeight - view.panel.scrollY * view.itemHeight, rowWidth, view.itemHeight);
  }
  
  String getPath()
  {
    return path;
  }
  
  void selectAndQueue(boolean modifyQueue)
  {
    while (view.items.size() != 0) {
      TreeNode item = (TreeNode)view.items.firstElement();
      view.items.removeElementAt(0);
      item.selected = false;
      item.cachedImage = null;
      item.repaintSelf();
    }
    selected = true;
    view.items.addElement(this);
    
    TreeNode lastNode = null;
    for (TreeNode ancestor = parent; ancestor != null; ancestor = ancestor.parent) {
      lastNode = ancestor;
      ancestor.expanded = true;
    }
    if (lastNode != null)
    {
      int rowTop = lastNode.rowIndex;
      while (lastNode != null) {
        lastNode.rowIndex = rowTop;
        lastNode = lastNode.getNextVisible();
        rowTop++;
      }
    }
    if ((view.selected != null) && (view.selected != this)) {
      view.selected.focused = false;
      view.selected.cachedImage = null;
      view.selected.repaintSelf();
    }
    view.selected = this;
    focused = true;
    cachedImage = null;
    view.handler.hostApplet.nodeFocused(this);
    repaintSelf();
    if (modifyQueue) {
      view.handler.sendNodeLink(this);
    }
  }
  
  void revealSelection()
  {
    for (int i = 0; i < view.items.size(); i++) {
      for (TreeNode ancestor = ((TreeNode)view.items.elementAt(i)).parent; ancestor != null; ancestor = ancestor.parent) {
        ancestor.expanded = true;
      }
    }
    int rowTop = rowIndex;
    for (TreeNode node = this; node != null; node = node.getNextVisible()) {
      node.rowIndex = rowTop;
      rowTop++;
    }
    repaintPath();
  }
  
  TreeNode getNextNode()
  {
    if (firstChild != null) {
      return firstChild;
    }
    for (TreeNode pos = this; pos != null; pos = pos.parent) {
      if (pos.nextSibling != null) {
        return pos.nextSibling;
      }
    }
    return null;
  }
  
  TreeNode findByName(String nodeName)
  {
    if (name.equals(nodeName)) {
      return this;
    }
    
    TreeNode thisNode = null;
    if (firstChild != null) {
      thisNode = firstChild.findByName(nodeName);
      if (thisNode != null) {
        return thisNode;
      }
    }
    if (nextSibling != null) {
      thisNode = nextSibling.findByName(nodeName);
    }
    return thisNode;
  }
  
  TreeNode findByPath(String targetPath)
  {
    TreeNode pos = this;
    if (pos.path.equals(targetPath)) {
      return this;
    }
    
    TreeNode thisNode = null;
    if (firstChild != null) {
      thisNode = firstChild.findByPath(targetPath);
      if (thisNode != null) {
        return thisNode;
      }
    }
    for (pos = nextSibling; pos != null; pos = pos.nextSibling) {
      thisNode = pos.findByPath(targetPath);
      if (thisNode != null) {
        return thisNode;
      }
    }
    return null;
  }
  

  protected void repaintSelf()
  {
    Rectangle bounds = getBounds();
    view.panel.repaint(bounds.x - view.panel.scrollX, bounds.y, bounds.width, bounds.height);
  }
  
  String appendLabelPath(String priorLabels, String divider)
  {
    String thisLabel = priorLabels;
    if (label.equals(divider)) {
      if (!thisLabel.equals("")) {
        thisLabel = thisLabel + "";
      }
      thisLabel = thisLabel + name;
    }
    
    if (firstChild != null) {
      thisLabel = firstChild.appendLabelPath(thisLabel, divider);
    }
    if (nextSibling != null) {
      thisLabel = nextSibling.appendLabelPath(thisLabel, divider);
    }
    return thisLabel;
  }
  
  String appendNames(String priorNames, boolean checkOnly)
  {
    String thisNames = priorNames;
    if (checked) {
      if (!thisNames.equals("")) {
        thisNames = thisNames + "";
      }
      thisNames = thisNames + name;
    }
    if (((checkOnly) && (checked)) || (!checked)) {
      if (firstChild != null) {
        thisNames = firstChild.appendNames(thisNames, checkOnly);
      }
    }
    if (nextSibling != null) {
      thisNames = nextSibling.appendNames(thisNames, checkOnly);
    }
    return thisNames;
  }
  
  String appendSelectedNames(String priorNames, String divider)
  {
    String thisNames = priorNames;
    if (selected) {
      if (!thisNames.equals("")) {
        thisNames = thisNames + divider;
      }
      thisNames = thisNames + name;
    }
    if (firstChild != null) {
      thisNames = firstChild.appendSelectedNames(thisNames, divider);
    }
    if (nextSibling != null) {
      thisNames = nextSibling.appendSelectedNames(thisNames, divider);
    }
    return thisNames;
  }
  
  String appendCheckedNames(String priorNames)
  {
    String thisNames = priorNames;
    if (checked) {
      if (thisNames.equals("")) {
        thisNames = name;
      } else {
        thisNames = thisNames + ("" + name);
      }
    }
    if (firstChild != null) {
      thisNames = firstChild.appendCheckedNames(thisNames);
    }
    if (nextSibling != null) {
      thisNames = nextSibling.appendCheckedNames(thisNames);
    }
    return thisNames;
  }
  
  Vector getNameList()
  {
    Vector child = null;
    Vector sibling = null;
    if (firstChild != null) {
      child = firstChild.getNameList();
    }
    if (nextSibling != null) {
      sibling = nextSibling.getNameList();
    }
    Vector list = new Vector();
    list.addElement(name);
    if (child != null) {
      for (int i = 0; i < child.size(); i++)
        list.addElement(child.elementAt(i));
    }
    if (sibling != null)
      for (int i = 0; i < sibling.size(); i++)
        list.addElement(sibling.elementAt(i));
    return list;
  }
  
  public Object getProperty(String key)
  {
    if (properties == null) {
      return null;
    }
    return properties.get(key);
  }
  
  public boolean setProperty(String key, Object property) {
    if (properties == null) {
      properties = new Hashtable();
    }
    properties.put(key, property);
    return true;
  }
  

  public static boolean debugFlag;
  Color textColor;
  Color selectedTextColor;
  Font font;
  boolean underlined;
  Hashtable properties = null;
  
  void setFocused(boolean flag) {
    focused = flag;
  }
  
  public int getDepth()
  {
    return firstChild == null ? 0 : firstChild.getNameList().size();
  }
  
  public void setSelectable(boolean flag) {
    view.ready = flag;
  }
  
  void paintCachedBuffer(Graphics gc) {
    if (cachedImage == null) {
      createBuffer();
    }
    Rectangle bounds = getBounds();
    if (cachedImage != null) {
      gc.drawImage(cachedImage, 0, bounds.y, bounds.x + bounds.width - view.panel.scrollX, bounds.y + view.itemHeight, view.panel.scrollX, 0, bounds.x + bounds.width, view.itemHeight, this);
    }
  }
  
  public TreeNode getFirstChild()
  {
    return firstChild;
  }
  
  void handleMouse(MouseEvent keyEvent) {
    boolean pass = false;
    if (view.locked) {
      if (view.expanded) {
        if ((keyEvent.getX() + view.panel.scrollX > getIndentX() + 9) && (keyEvent.getX() + view.panel.scrollX < getIndentX() + 9 + view.iconIndex + 3)) {
          toggleChecked();
        } else {
          pass = true;
        }
      } else if (keyEvent.getX() + view.panel.scrollX < getIndentX() + 9 + view.iconIndex + 3) {
        toggleChecked();
      } else {
        pass = true;
      }
    } else {
      pass = true;
    }
    if (pass) {
      boolean cleanupFirst = keyEvent.isControlDown() ? view.enabled : false;
      boolean addMode = keyEvent.isShiftDown() ? view.enabled : false;
      selectNode(cleanupFirst, addMode, true);
    }
  }
  
  void showPopup(int x, int y) {
    if ((view.popupMenu != null) && (view.popupEnabled)) {
      selectAndQueue(false);
      view.pending = this;
      view.handler.callJavaScript(name);
      view.popupMenu.show(view.panel, x, y);
    }
  }
  
  void createBuffer() {
    Rectangle bounds = getBounds();
    bounds.y = 0;
    cachedImage = view.panel.createImage(bounds.x + bounds.width, bounds.height);
    Graphics graphics = cachedImage.getGraphics();
    
    // connector line through this row
    if (view.expanded) {
      if ((firstChild != null) || ((view.label != null) && (detached))) {
        int gap = (view.itemHeight - 9) / 2;
        if ((prevSibling != null) || (parent != null)) {
          drawGuideLine(graphics, bounds.x + 4, 0, bounds.x + 4, gap);
        }
        if (nextSibling != null) {
          drawGuideLine(graphics, bounds.x + 4, view.itemHeight - gap, bounds.x + 4, view.itemHeight);
        }
      } else {
        if ((prevSibling != null) || (parent != null)) {
          drawGuideLine(graphics, bounds.x + 4, 0, bounds.x + 4, view.itemHeight / 2);
        }
        if (nextSibling != null) {
          drawGuideLine(graphics, bounds.x + 4, view.itemHeight / 2, bounds.x + 4, view.itemHeight);
        }
      }
    }
    
    // vertical lines of the ancestor levels
    int lineX = bounds.x;
    if (view.expanded) {
      lineX += 4;
    }
    for (TreeNode pos = parent; pos != null; pos = pos.parent) {
      if (view.locked) {
        lineX -= 9 + view.margin + (view.iconIndex - 9) / 2;
      } else if (view.expanded) {
        lineX -= 9 + view.margin + (view.padding - 9) / 2;
      } else {
        lineX -= view.margin + view.padding / 2;
      }
      if (pos.nextSibling != null) {
        drawGuideLine(graphics, lineX, 0, lineX, view.itemHeight);
      }
    }
    
    int drawX = bounds.x;
    graphics.setColor(view.foreground);
    if (!view.expanded) {
      drawGuideLine(graphics, bounds.x, bounds.y + bounds.height / 2, bounds.x + view.margin, bounds.y + bounds.height / 2);
      drawX += view.margin;
    }
    
    int iconType = -1;
    if ((!view.locked) || (view.focusable)) {
      if (!view.wrap) {
        if (parent == null) {
          iconType = 0;
        } else if ((firstChild == null) && ((view.label == null) || (!detached))) {
          iconType = 1;
        } else if (expanded) {
          iconType = 2;
        } else {
          iconType = 3;
        }
      } else if (expanded) {
        iconType = openIcon;
      } else {
        iconType = closedIcon;
      }
    }
    
    if (view.expanded)
    {
      int iconY = bounds.y + view.itemHeight / 2 - 1;
      if ((firstChild != null) || ((view.label != null) && (detached)))
      {
        graphics.setColor(view.shadow);
        graphics.drawRect(drawX, bounds.y + (view.itemHeight - 9) / 2, 8, 8);
        graphics.setColor(view.textColor);
        graphics.drawLine(drawX + 4 - 2, iconY, drawX + 4 + 2, iconY);
        if (!expanded) {
          graphics.drawLine(drawX + 4, iconY - 2, drawX + 4, iconY + 2);
        }
        drawGuideLine(graphics, drawX + 9, bounds.y + view.itemHeight / 2, drawX + 9 + view.margin, bounds.y + view.itemHeight / 2);
      }
      else
      {
        drawGuideLine(graphics, drawX + 4, bounds.y + view.itemHeight / 2, drawX + 9 + view.margin, bounds.y + view.itemHeight / 2);
      }
      drawX += 9 + view.margin;
    }
    
    if (view.locked) {
      int checkIcon = 1;
      if (checked) {
        checkIcon = 0;
      } else if (hovered) {
        checkIcon = 2;
      }
      graphics.drawImage(view.icons[checkIcon], drawX, bounds.y + (view.itemHeight - view.iconIndex) / 2, view.iconIndex, view.iconIndex, this);
      drawX += view.iconIndex + 2;
    }
    
    if (iconType != -1) {
      Image image = (Image)view.cache.elementAt(iconType);
      if (grayed) {
        if (view.listeners.elementAt(iconType) == null) {
          DesaturateFilter filter = new DesaturateFilter();
          view.listeners.setElementAt(view.panel.createImage(new FilteredImageSource(image.getSource(), filter)), iconType);
        }
        image = (Image)view.listeners.elementAt(iconType);
      }
      
      graphics.drawImage(image, drawX, bounds.y + (view.itemHeight - view.spacing) / 2, view.padding, view.spacing, this);
      drawX += view.padding + 2;
    }
    

    graphics.setFont(font);
    
    FontMetrics metrics = graphics.getFontMetrics();
    if (label.equals("")) {
      return;
    }
    if (selected) {
      graphics.setColor(view.border);
      graphics.fillRoundRect(drawX, bounds.y + 1, metrics.stringWidth(label) + 1, view.itemHeight - 2, 3, 3);
      graphics.setColor(selectedTextColor);
      graphics.drawString(label, drawX, bounds.y + view.itemHeight / 2 + metrics.getHeight() / 4);
    }
    else {
      graphics.setColor(textColor);
      graphics.drawString(label, drawX, bounds.y + view.itemHeight / 2 + metrics.getHeight() / 4);
    }
    if (underlined) {
      graphics.drawLine(drawX, bounds.y + view.itemHeight / 2 + metrics.getHeight() / 4 + 2, drawX + metrics.stringWidth(label), bounds.y + view.itemHeight / 2 + metrics.getHeight() / 4 + 2);
    }
    if (focused) {
      graphics.setColor(Color.black);
      graphics.drawRoundRect(drawX, bounds.y + 1, metrics.stringWidth(label) + 1, view.itemHeight - 2, 3, 3);
    }
  }
  
  boolean isPathExpanded()
  {
    TreeNode thisNode = parent;
    if (thisNode == null) {
      return true;
    }
    
    for (thisNode = parent; thisNode != null; thisNode = thisNode.parent) {
      if (!thisNode.hasChildren) {
        return false;
      }
      if (!thisNode.expanded) {
        return false;
      }
    }
    return true;
  }
  
  void detachFromTree()
  {
    firstChild = null;
    detached = true;
    view.handler.loadChildren(this);
  }
  
  void repaintPath() {
    if (!isPathExpanded())
      return;
    Rectangle bounds = getBounds();
    view.panel.repaint(0, bounds.y, bounds.x + bounds.width - view.panel.scrollX, bounds.height);
    TreeNode firstNode = firstChild;
    if ((firstNode != null) && (firstNode.isPathExpanded())) {
      firstChild.repaintPath();
    }
    firstNode = nextSibling;
    if (firstNode != null) {
      firstNode.repaintPath();
    }
  }
  
  TreeNode getNextVisible()
  {
    if ((firstChild != null) && (expanded)) {
      return firstChild;
    }
    if (nextSibling != null) {
      return nextSibling;
    }
    if (parent == null) {
      return null;
    }
    for (TreeNode p = parent; p != null; p = p.parent) {
      if (p.nextSibling != null) {
        return p.nextSibling;
      }
    }
    return null;
  }
  
  TreeNode getPreviousVisible()
  {
    if (prevSibling != null)
    {
      if (!prevSibling.expanded) {
        return prevSibling;
      }
      if (prevSibling.firstChild == null) {
        return prevSibling;
      }
      TreeNode nt = prevSibling.firstChild;
      while (true) {
        TreeNode next = nt.getNextVisible();
        if (next == this) {
          return nt;
        }
        nt = next;
      }
    }
    if (parent == null) {
      return null;
    }
    return parent;
  }
  
  void setIndent(int indent) {}
  
  void setExpandedRecursive(boolean expand)
  {
    if (hasChildren) {
      expanded = expand;
    }
    if (firstChild == null) {
      return;
    }
    TreeNode child = firstChild;
    child.setExpandedRecursive(expand);
    while (child.nextSibling != null) {
      child = child.nextSibling;
      child.setExpandedRecursive(expand);
    }
  }
  
  void addToSelection()
  {
    selected = true;
    view.items.addElement(this);
    for (TreeNode ancestor = getParent(); ancestor != null; ancestor = ancestor.getParent()) {
      ancestor.expanded = true;
    }
  }
  
  void setQueued(boolean addMode) {
    if (addMode) {
      selected = true;
      view.items.addElement(this);
      for (TreeNode ancestor = getParent(); ancestor != null; ancestor = ancestor.getParent()) {
        ancestor.expanded = true;
      }
      return;
    }
    selected = false;
    int index = view.items.indexOf(this);
    if (index != -1) {
      view.items.removeElementAt(index);
    }
  }
  
  // Decodes a string constant by XOR with a five-value key.
  private static String xorText(String value) {
    char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 100;
          break;
        case 1:
          key = 77;
          break;
        case 2:
          key = 112;
          break;
        case 3:
          key = 16;
          break;
        default:
          key = 13;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars);
  }
  
  int getRow()
  {
    int r = 0;
    r = rowIndex;
    return r;
  }
  
  static Dimension computeSize(MenuState itemData, TreeNode node) {
    if (itemData == null)
      return new Dimension(1000, 1000);
    TreeNode nt = node;
    int maxWidth = 0;
    int rowHeight = 0;
    Graphics g = itemData.panel.getGraphics();
    while (nt != null) {
      FontMetrics fo = g.getFontMetrics(nt.font);
      int width = nt.getIndentX() + fo.stringWidth(nt.label) + itemData.padding + 8;
      if (itemData.expanded) {
        if (nt.firstChild != null) {
          width += itemData.padding / 2 + 4;
        } else if ((itemData.label != null) && (nt.detached))
        {
          width += itemData.padding / 2 + 4;
        }
      }
      if (width > maxWidth)
        maxWidth = width;
      rowHeight++;
      nt = nt.getNextVisible();
    }
    rowHeight *= itemData.itemHeight;
    return new Dimension(maxWidth, rowHeight);
  }
  
  String escapeText(String value)
  {
    String s = "";
    if (value == null)
      return "";
    s = value;
    int pos = s.indexOf("");
    while (pos != -1) {
      s = s.substring(0, pos) + "" + s.substring(pos);
      pos = s.indexOf("", pos + 2);
    }
    return s;
  }
  
  int getIndentX()
  {
    if (parent == null)
      return 2;
    if (!view.locked) {
      if (view.expanded) {
        return parent.getIndentX() + 9 + view.margin + (view.padding - 9) / 2;
      }
      return parent.getIndentX() + view.margin + view.padding / 2;
    }
    return parent.getIndentX() + 9 + view.margin + (view.iconIndex - 9) / 2;
  }
  
  void setStateRecursive(boolean flag)
  {
    setChecked(flag);
    if (firstChild != null)
      firstChild.setStateRecursive(flag);
    if (nextSibling != null) {
      nextSibling.setStateRecursive(flag);
    }
  }
  
  public TreeNode getParent() {
    return parent;
  }

  // the size of the tree's icons: their width and height
  public void setIconSize(Dimension size) {
    view.padding = size.width;
    view.spacing = size.height;
  }
}

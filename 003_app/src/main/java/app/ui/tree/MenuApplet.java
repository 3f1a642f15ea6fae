package app.ui.tree;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class MenuApplet extends MenuPanel {
  public static final String keyI = decodeText("");
  public static final String keyJ = decodeText("");
  public static final String keyK = decodeText("");
  public static final String keyL = decodeText("");
  public static final String keyM = decodeText("");
  public static final String keyN = decodeText("");
  public static final String keyO = decodeText("");
  public static final String keyP = decodeText("");
  public static final String keyQ = decodeText("");
  public static final String keyR = decodeText("");
  public static final String keyS = decodeText("");
  public static final String keyT = decodeText("");
  public static final String keyU = decodeText("");
  public static final String keyV = decodeText("");
  public static final String keyW = decodeText("");
  public static final String keyX = decodeText("");
  public static final String keyY = decodeText("");
  public static final String keyZ = decodeText("");
  public static final String keyUpA = decodeText("");
  public static final String keyUpB = decodeText("");
  public static final String keyUpC = decodeText("");
  public static final String keyUpD = decodeText("");
  public static final String keyUpE = decodeText("");
  public static final String keyUpF = decodeText("");
  public static final String keyUpG = decodeText("");
  public static final String keyUpH = decodeText("");
  public static final String keyUpI = decodeText("");
  public static final String keyUpJ = decodeText("");
  public static final String keyUpK = decodeText("");
  public static final String keyUpL = decodeText("");
  public static final String keyUpM = decodeText("");
  public static final String keyUpN = decodeText("");
  public static final String keyUpO = decodeText("");
  public static final String keyUpP = decodeText("");
  public static final String keyUpQ = decodeText("");
  public static final String keyUpR = decodeText("");
  public static final String keyUpS = decodeText("");
  public static final String keyUpT = decodeText("");
  public static final String keyUpU = decodeText("");
  public static final String keyUpV = decodeText("");
  public static final String keyUpW = decodeText("");
  public static final String keyUpX = decodeText("");
  public static final String keyUpY = decodeText("");
  public static final String keyUpZ = decodeText("");
  public static final String keyBa = decodeText("");
  public static final String keyBb = decodeText("");
  public static final String keyBc = decodeText("");
  public static final String keyBd = decodeText("");
  public static final String keyBe = decodeText("");
  public static final String keyBf = decodeText("");
  public static final String keyBg = decodeText("");
  public static final String keyBh = decodeText("");
  private Applet hostedApplet = null;
  public static int mode;

  public void selectItem(String name, boolean flag) {
    TreeNode node = findNode(name);
    if (node != null)
      node.select(true, false, flag);
  }

  public void clearSelection() {
    int i = mode;
    for (int j = 0; j < state.history.size(); j++) {
      ((TreeNode) state.history.elementAt(j)).alternateIcon = false;
      ((TreeNode) state.history.elementAt(j)).cachedImage = null;
      if (i != 0)
        return;
    }
    state.history.removeAllElements();
    state.owner.repaint();
  }

  public void hideItem(String name) {
    TreeNode node = findNode(name);
    if (node != null)
      node.refreshRows();
  }

  public PopupMenuWrapper createPopup(String menuName, String menuTarget) {
    state.popupMenu = new PopupMenu(decodeText(""));
    state.owner.add(state.popupMenu);
    state.toolBar.menuName = menuName;
    state.toolBar.menuTarget = menuTarget;
    return new PopupMenuWrapper(state.popupMenu, state.toolBar);
  }

  public void removeItem(TreeNode item) {
    int i = mode;
    TreeNode node = item;
    if (i == 0) {
      if (node == null)
        return;
      item.removeChildren();
      node = item;
    }
    if (node == firstNode)
      firstNode = item.nextSibling;
    node = firstNode;
    for (int j = 0; node != null; j++) {
      node.row = j;
      node.cachedImage = null;
      node = node.getNextVisibleNode();
      if (i != 0) {
        state.owner.repaint();
        return;
      }
    }
    relayout();
    state.owner.repaint();
  }

  public void detachItem(TreeNode item, boolean flag) {
    int i = mode;
    TreeNode node = item;
    if (i == 0) {
      if (node == null)
        return;
      item.unlinkNode(flag);
      node = item;
    }
    if (node == firstNode)
      firstNode = item.nextSibling;
    node = firstNode;
    for (int j = 0; node != null; j++) {
      node.row = j;
      node.cachedImage = null;
      node = node.getNextVisibleNode();
      if (i != 0) {
        state.owner.repaint();
        return;
      }
    }
    relayout();
    state.owner.repaint();
  }

  public void clearAll() {
    firstNode = null;
    state.root = null;
    state.nodes.removeAllElements();
    state.history.removeAllElements();
    relayout();
  }

  public void removeByName(String name) {
    int i = mode;
    TreeNode node = findNode(name);
    TreeNode neighbour = node;
    if (i == 0) {
      if (neighbour == null)
        return;
      neighbour = node.prevSibling;
    }
    if (i == 0) {
      if (node.nextSibling != null)
        node.nextSibling.prevSibling = node.prevSibling;
      if (neighbour != null) {
        node.prevSibling.nextSibling = node.nextSibling;
      } else if (node.parent != null) {
        neighbour = node.parent;
        neighbour.firstChild = node.nextSibling;
      } else {
        firstNode = node.nextSibling;
      }
    } else {
      neighbour.firstChild = null;
    }
    if (i == 0) {
      if (state.root == node) {
        if (node.prevSibling != null)
          state.root = node.prevSibling;
        else
          state.root = node.parent;
        if (state.root != null)
          state.root.select(false, false, false);
      }
      relayout();
    }
    repaint();
  }

  public void selectNode(String name) {
    setSelected(name, true);
  }

  public void setSelected(String name, boolean flag) {
    detachItem(findNode(name), flag);
  }

  public void selectCurrent() {
    if (state.root != null)
      setSelected(state.root.id, true);
  }

  // moves the children of the node up to follow it as siblings
  public void reparentItem(String name) {
    int i = mode;
    TreeNode node = findNode(name);
    TreeNode child = node;
    if (i == 0) {
      if (child == null)
        return;
      child = node.firstChild;
    }
    TreeNode current = child;
    TreeNode next;
    while (true) {
      if (current != null) {
        current.parent = node.parent;
        next = current.nextSibling;
        if (i == 0) {
          if (next == null) {
            current.nextSibling = node.nextSibling;
            if (node.nextSibling != null)
              node.nextSibling.prevSibling = current;
            next = node.firstChild;
            break;
          }
          current = next;
          continue;
        }
      } else {
        next = node.firstChild;
      }
      break;
    }
    if (i == 0) {
      if (next != null) {
        node.firstChild.prevSibling = node;
        node.nextSibling = node.firstChild;
      }
      next = node;
    }
    next.firstChild = null;
    setSelected(name, true);
  }

  public int showAll() {
    int i = mode;
    int j = 0;
    do {
      if (j >= state.history.size()) {
        state.history.removeAllElements();
        break;
      }
      ((TreeNode) state.history.elementAt(j)).alternateIcon = false;
      ((TreeNode) state.history.elementAt(j)).cachedImage = null;
      j++;
    } while (i == 0);
    for (j = 0; j < state.nodes.size(); j++) {
      state.history.addElement(state.nodes.elementAt(j));
      ((TreeNode) state.nodes.elementAt(j)).alternateIcon = true;
      ((TreeNode) state.nodes.elementAt(j)).cachedImage = null;
      if (i != 0)
        return state.nodes.size();
    }
    state.owner.repaint();
    return state.nodes.size();
  }

  public int findItemIndex(String name) {
    return addItems(name, null);
  }

  // moves the nodes in the history under the named node; negative results and 4 are error codes
  public int addItems(String name, String newIds) {
    int i = mode;
    int size = state.history.size();
    if (i == 0) {
      if (size == 0)
        return -1;
      size = state.history.indexOf(firstNode);
    }
    if (size != -1)
      return -2;
    TreeNode target = findNode(name);
    if (target == null)
      return -3;
    Vector ids = null;
    if (newIds != null) {
      ids = new Vector();
      StringTokenizer tokenizer = new StringTokenizer(newIds, "");
      while (tokenizer.hasMoreTokens())
        ids.addElement(tokenizer.nextToken());
      if (ids.size() != state.history.size())
        return 4;
    }
    // a node cannot be moved below itself or one of its descendants
    for (TreeNode ancestor = target; ancestor != null; ancestor = ancestor.parent) {
      for (int j = 0; j < state.history.size(); j++)
        if (ancestor == state.history.elementAt(j))
          return -4;
    }
    for (int j = 0; j < state.history.size(); j++)
      ((TreeNode) state.history.elementAt(j)).unlinkNode(false);
    if (target.firstChild == null && state.label != null && target.removable)
      state.toolBar.registerNode(target);
    int last = state.history.size() - 1;
    for (int k = 0; k < last; k++) {
      ((TreeNode) state.history.elementAt(k)).nextSibling = (TreeNode) state.history.elementAt(k + 1);
      ((TreeNode) state.history.elementAt(k + 1)).prevSibling = (TreeNode) state.history.elementAt(k);
    }
    if (target.firstChild == null) {
      target.firstChild = (TreeNode) state.history.elementAt(0);
      ((TreeNode) state.history.elementAt(0)).prevSibling = null;
      ((TreeNode) state.history.elementAt(last)).nextSibling = null;
    } else {
      TreeNode oldFirstChild = target.firstChild;
      target.firstChild = (TreeNode) state.history.elementAt(0);
      ((TreeNode) state.history.elementAt(0)).prevSibling = null;
      ((TreeNode) state.history.elementAt(last)).nextSibling = oldFirstChild;
      oldFirstChild.prevSibling = (TreeNode) state.history.elementAt(last);
    }
    for (int k = 0; k < state.history.size(); k++) {
      ((TreeNode) state.history.elementAt(k)).parent = target;
      ((TreeNode) state.history.elementAt(k)).alternateIcon = false;
      if (ids != null)
        ((TreeNode) state.history.elementAt(k)).id = (String) ids.elementAt(k);
    }
    state.history.removeAllElements();
    TreeNode current = firstNode;
    for (int row = 0; current != null; row++) {
      current.row = row;
      current = current.getNextVisibleNode();
    }
    for (current = firstNode; current != null; current = current.getNextNode())
      current.cachedImage = null;
    relayout();
    state.owner.repaint();
    return 0;
  }

  public void forgetItem(String name) {
    store.entries.remove(name);
  }

  public void setShowAll(boolean show) {
    state.showIcons = show;
  }

  public void expandItem(String name) {
    TreeNode node = findNode(name);
    if (node != null)
      node.expandNode();
  }

  public void collapseItem(String name) {
    TreeNode node = findNode(name);
    if (node != null)
      node.renumberRows();
  }

  public String getLabel(String name) {
    TreeNode node = firstNode.findByName(name);
    if (node == null)
      return null;
    return node.getId();
  }

  public String getParentLabel(String name) {
    String path = "";
    path = firstNode.buildPathById(path, name);
    return path;
  }

  // ids of the checked nodes that come before the named node in tree order
  public String joinLabels(String name) {
    int i = mode;
    Vector ids = new Vector();
    TreeNode node = firstNode;
    String labels = "";
    while (node != null) {
      String id = node.getId();
      if (i != 0) {
        labels = id;
        break;
      }
      if (id.equals(name))
        break;
      if (node.checked)
        ids.addElement(node.getId());
      if (node.firstChild != null) {
        node = node.firstChild;
        continue;
      }
      while (node != null && node.nextSibling == null)
        node = node.parent;
      if (node != null)
        node = node.nextSibling;
    }
    for (int n = 0; n < ids.size(); n++) {
      if (labels.equals(""))
        labels = labels + (String) ids.elementAt(n);
      else
        labels = labels + "" + (String) ids.elementAt(n);
    }
    return labels;
  }

  public String getItemText(String name) {
    TreeNode node = findNode(name);
    if (node == null)
      return null;
    return node.getName();
  }

  public String getTextPath(boolean flag) {
    String path = "";
    path = firstNode.buildPathByFlag(path, flag);
    return path;
  }

  public String getChildKey(String name) {
    int i = mode;
    String keys = "";
    TreeNode node = findNode(name);
    if (i == 0) {
      if (node == null)
        return null;
      node = node.getFirstChild();
      if (node == null)
        return null;
    }
    Vector ids = node.collectIds();
    for (int j = 0; j < ids.size(); j++) {
      String id = (String) ids.elementAt(j);
      if (i != 0)
        return keys;
      if (!keys.equals(""))
        keys = keys + "";
      keys = keys + id;
    }
    return keys;
  }

  public String getAppletInfo() {
    return super.getAppletInfo();
  }

  // ids of the checked nodes that follow the named node in tree order
  public String getCheckedLabels(String name) {
    int i = mode;
    Vector ids = new Vector();
    TreeNode node = findNode(name);
    while (node != null) {
      TreeNode child = node.firstChild;
      TreeNode next;
      found: {
        advanced: {
          boolean climbing;
          if (i == 0) {
            if (child != null) {
              node = node.firstChild;
              break advanced;
            }
            climbing = false;
          } else {
            climbing = true;
          }
          while (true) {
            if (climbing) {
              if (child == null)
                break;
              next = node.nextSibling;
              if (i != 0)
                break found;
              if (next != null) {
                node = node.nextSibling;
                break;
              }
              node = node.parent;
              climbing = false;
            } else {
              child = node;
              climbing = true;
            }
          }
        }
        next = node;
      }
      if (next == null || !node.checked)
        continue;
      ids.addElement(node.getId());
      if (i != 0)
        break;
    }
    String labels = "";
    for (int n = 0; n < ids.size(); n++) {
      if (i != 0)
        return labels;
      if (labels.equals(""))
        labels = labels + (String) ids.elementAt(n);
      else
        labels = labels + "" + (String) ids.elementAt(n);
    }
    return labels;
  }

  public String getParentName(String name) {
    TreeNode node = findNode(name);
    if (node == null)
      return null;
    return node.firstChild != null ? node.firstChild.getLabel("") : "";
  }

  // ids of the checked ancestors, from the top down
  public String getPrevLabels(String name) {
    int i = mode;
    Vector ids = new Vector();
    TreeNode node = findNode(name);
    if (i == 0 && node != null) {
      for (node = node.parent; node != null; node = node.parent)
        if (node.checked)
          ids.addElement(node.getId());
    }
    String labels = "";
    for (int n = ids.size() - 1; n >= 0; n--) {
      if (labels.equals(""))
        labels = labels + (String) ids.elementAt(n);
      else
        labels = labels + "" + (String) ids.elementAt(n);
    }
    return labels;
  }

  public Applet getApplet() {
    return hostedApplet;
  }

  public String getLabelAt(int index) {
    return (String) state.pendingChanges.elementAt(index);
  }

  public int getX(String name) {
    return findNode(name).widthHint;
  }

  public int getItemSize(String name, int axis) {
    TreeNode node = findNode(name);
    return axis == 0 ? node.widthHint : node.heightHint;
  }

  public String getItemValue(String name) {
    TreeNode node = findNode(name);
    if (node == null)
      return null;
    return node.getValue();
  }

  // id of the last node in the subtree of the named node
  public String getNextLabel(String name) {
    int i = mode;
    TreeNode node = findNode(name);
    TreeNode child = node;
    if (i == 0) {
      if (child == null)
        return null;
      child = node.firstChild;
      if (child == null)
        return "";
    }
    while (child != null) {
      node = node.firstChild;
      while (node.nextSibling != null) {
        node = node.nextSibling;
        if (i != 0)
          return node.getId();
      }
      child = node.firstChild;
    }
    return node.getId();
  }

  public String getSelectedLabel() {
    if (state.root == null)
      return null;
    return state.root.getId();
  }

  public int getDepth(String name) {
    TreeNode node = findNode(name);
    int depth = 0;
    if (node != null) {
      while (node.parent != null) {
        depth++;
        node = node.parent;
        if (mode != 0)
          break;
      }
      return depth;
    }
    return -1;
  }

  public String getNextItemName(String name) {
    if (name == null) {
      if (firstNode == null)
        return null;
      return firstNode.id;
    }
    TreeNode node = findNode(name);
    if (node == null)
      return null;
    TreeNode next = node.getNextNode();
    if (next == null)
      return "";
    return next.getId();
  }

  public String getFirstChildName(String name) {
    TreeNode node = findNode(name);
    if (node != null)
      return node.nextSibling != null ? node.nextSibling.getId() : "";
    return null;
  }

  public String getChildName(String name) {
    TreeNode node = findNode(name);
    if (node == null)
      return null;
    node = node.getFirstNodeOf();
    if (node == null)
      return null;
    return node.getId();
  }

  public String getAllLabels(String name) {
    int i = mode;
    TreeNode node = findNode(name);
    if (i == 0) {
      if (node == null)
        return null;
      node = node.getFirstChild();
    }
    String labels = "";
    while (node != null) {
      String id = node.getId();
      if (i != 0)
        return labels;
      if (!labels.equals(""))
        labels = labels + "";
      labels = labels + id;
      node = node.nextSibling;
    }
    return labels;
  }

  public String getRootName() {
    return state.toolBar.getCurrentName();
  }

  public boolean hasChildren(String name) {
    TreeNode node = findNode(name);
    if (node == null)
      return false;
    return (node.firstChild != null) || ((state.label != null) && (node.removable));
  }

  public void stopApplet() {
    if (hostedApplet != null) {
      hostedApplet.stop();
      remove(hostedApplet);
      hostedApplet = null;
      repaint();
    }
  }

  protected void attachPanel(Panel panel) {
    super.attachPanel(panel);
  }

  public TreeNode addItem(String anchorId, String id, String text, String target) {
    return addItemFull(anchorId, id, text, target, decodeText(""), decodeText(""), decodeText(""));
  }

  public TreeNode addItemWithFlag(String anchorId, String id, String text, String target, String options) {
    return addItemFull(anchorId, id, text, target, decodeText(""), decodeText(""), options);
  }

  public TreeNode addItemWithFlags(String anchorId, String id, String text, String target, String icon, String openIcon) {
    return addItemFull(anchorId, id, text, target, icon, openIcon, decodeText(""));
  }

  public TreeNode addItemFull(String anchorId, String id, String text, String target, String icon, String openIcon, String options) {
    int i = mode;
    boolean firstFlag = false;
    boolean secondFlag = false;
    boolean thirdFlag = false;
    boolean fourthFlag = false;
    boolean alternateType = false;
    boolean fifthFlag = false;
    StringTokenizer tokenizer = new StringTokenizer(options, "");
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken().toUpperCase();
      boolean matches = token.equals(decodeText(""));
      if (i != 0)
        break;
      if (matches) {
        firstFlag = true;
        continue;
      }
      if (token.equals(decodeText(""))) {
        secondFlag = true;
        continue;
      }
      if (token.equals(decodeText(""))) {
        thirdFlag = true;
        continue;
      }
      if (token.equals(decodeText(""))) {
        fourthFlag = true;
        continue;
      }
      if (token.equals(decodeText(""))) {
        alternateType = true;
        continue;
      }
      if (token.equals(decodeText("")))
        fifthFlag = true;
    }
    int type = 0;
    if (alternateType)
      type = 2;
    return insertItem(anchorId, id, text, target, type, icon, openIcon, firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag);
  }

  public TreeMenu getMenu() {
    return state.owner;
  }

  public TreeNode addNode(String anchorId, String id, String text, String target) {
    return addNodeFull(anchorId, id, text, target, decodeText(""), decodeText(""), decodeText(""));
  }

  public TreeNode addNodeWithFlag(String anchorId, String id, String text, String target, String options) {
    return addNodeFull(anchorId, id, text, target, decodeText(""), decodeText(""), options);
  }

  public TreeNode addNodeWithFlags(String anchorId, String id, String text, String target, String icon, String openIcon) {
    return addNodeFull(anchorId, id, text, target, icon, openIcon, decodeText(""));
  }

  public TreeNode addNodeFull(String anchorId, String id, String text, String target, String icon, String openIcon, String options) {
    int i = mode;
    boolean firstFlag = false;
    boolean secondFlag = false;
    boolean thirdFlag = false;
    boolean fourthFlag = false;
    boolean fifthFlag = false;
    StringTokenizer tokenizer = new StringTokenizer(options, "");
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      boolean matches = token.toUpperCase().equals(decodeText(""));
      if (i == 0) {
        if (matches)
          firstFlag = true;
        matches = token.toUpperCase().equals(decodeText(""));
        if (matches)
          secondFlag = true;
        matches = token.toUpperCase().equals(decodeText(""));
        if (matches)
          thirdFlag = true;
        matches = token.toUpperCase().equals(decodeText(""));
        if (matches)
          fourthFlag = true;
        matches = token.toUpperCase().equals(decodeText(""));
      }
      if (!matches)
        continue;
      fifthFlag = true;
      if (i != 0)
        break;
    }
    return insertItem(anchorId, id, text, target, 1, icon, openIcon, firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag);
  }

  public TreeNode addLeaf(String id, String text, String options) {
    return appendItemWithFlags(id, text, options, decodeText(""), decodeText(""), decodeText(""));
  }

  public TreeNode appendItem(String id, String text, String options, String target) {
    return appendItemWithFlags(id, text, options, decodeText(""), decodeText(""), target);
  }

  public TreeNode appendItemWithFlag(String id, String text, String options, String icon, String openIcon) {
    return appendItemWithFlags(id, text, options, icon, openIcon, decodeText(""));
  }

  // appends after the last top-level node
  public TreeNode appendItemWithFlags(String id, String text, String options, String icon, String openIcon, String target) {
    int i = mode;
    boolean firstFlag = false;
    boolean secondFlag = false;
    boolean thirdFlag = false;
    boolean fourthFlag = false;
    boolean fifthFlag = false;
    StringTokenizer tokenizer = new StringTokenizer(options, "");
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken().toUpperCase();
      boolean matches = token.equals(decodeText(""));
      if (i == 0) {
        if (matches) {
          firstFlag = true;
          continue;
        }
        matches = token.equals(decodeText(""));
        if (matches) {
          secondFlag = true;
          continue;
        }
        matches = token.equals(decodeText(""));
      }
      if (matches) {
        thirdFlag = true;
        if (i == 0)
          continue;
      }
      matches = token.equals(decodeText(""));
      if (i == 0) {
        if (matches) {
          fourthFlag = true;
          continue;
        }
        matches = token.equals(decodeText(""));
      }
      if (!matches)
        continue;
      fifthFlag = true;
      if (i != 0)
        break;
    }
    if ((i == 0) && (firstNode == null))
      return insertItem(null, id, text, options, 1, icon, openIcon, firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag);
    String anchorId;
    TreeNode node = firstNode;
    do {
      anchorId = node.id;
      node = node.nextSibling;
    } while (node != null);
    return insertItem(anchorId, id, text, options, 1, icon, openIcon, firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag);
  }

  public boolean isChecked(String name) {
    TreeNode node = findNode(name);
    if (node != null)
      return node.checked;
    return false;
  }

  public boolean isCurrentOpen() {
    return state.nodes.indexOf(state.root) != -1;
  }

  public boolean isLocked(String name) {
    TreeNode node = findNode(name);
    return node != null && node.hasChildren;
  }

  public void removeEntry(String name) {
    state.toolBar.removeEntry(name);
  }

  // moves each listed node down past its next sibling
  public void reorderTree() {
    int i = mode;
    for (int j = 0; i == 0 && j < state.nodes.size(); j++) {
      TreeNode node = (TreeNode) state.nodes.elementAt(j);
      if (node.nextSibling == null || node.nextSibling.listed)
        continue;
      if (node.parent != null && node.parent.firstChild == node)
        node.parent.firstChild = node.nextSibling;
      TreeNode previous = node.prevSibling;
      TreeNode next = node.nextSibling;
      TreeNode afterNext = next != null ? next.nextSibling : null;
      node.prevSibling = next;
      node.nextSibling = afterNext;
      if (previous != null)
        previous.nextSibling = next;
      if (next != null) {
        next.prevSibling = previous;
        next.nextSibling = node;
      }
      if (afterNext != null)
        afterNext.prevSibling = node;
      if (node == firstNode)
        firstNode = next;
    }
    updateLayout();
    TreeNode node = firstNode;
    while (node != null) {
      node.cachedImage = null;
      node = node.getNextNode();
      if (i != 0)
        return;
    }
    if (i == 0) {
      if (getGraphics() == null)
        return;
      relayout();
    }
    state.owner.repaint();
  }

  // moves each listed node whose parent is not listed up one level, after its parent
  public void pruneHidden() {
    int i = mode;
    TreeNode node = firstNode;
    while (i == 0 && node != null) {
      if (node.listed && node.parent != null && !node.parent.listed) {
        if (node.prevSibling != null)
          node.prevSibling.nextSibling = null;
        if (node.nextSibling != null)
          node.nextSibling.prevSibling = null;
        if (node.parent.firstChild == node)
          node.parent.firstChild = null;
        TreeNode child = node.firstChild;
        while (child != null) {
          if (child.nextSibling == null) {
            child.nextSibling = node.nextSibling;
            if (node.nextSibling != null)
              node.nextSibling.prevSibling = child;
            node.nextSibling = node.firstChild;
            break;
          }
          child = child.nextSibling;
        }
        for (TreeNode follower = node.nextSibling; follower != null; follower = follower.nextSibling)
          follower.parent = node;
        TreeNode oldParent = node.parent;
        node.parent = oldParent.parent;
        node.prevSibling = oldParent;
        node.firstChild = node.nextSibling;
        node.nextSibling = oldParent.nextSibling;
        if (node.nextSibling != null)
          node.nextSibling.prevSibling = node;
        oldParent.nextSibling = node;
        if (node.firstChild != null)
          node.hasChildren = true;
        node.listed = false;
        state.nodes.removeElement(node);
      }
      node = node.getNextNode();
    }
    updateLayout();
    node = firstNode;
    while (node != null) {
      node.cachedImage = null;
      node = node.getNextNode();
      if (i != 0)
        return;
    }
    if (i == 0) {
      if (getGraphics() == null)
        return;
      relayout();
    }
    state.owner.repaint();
  }

  // moves each listed node under its nearest previous sibling that is not listed
  public void flattenTree() {
    int i = mode;
    TreeNode node = firstNode;
    while (i == 0 && node != null) {
      if (node.listed) {
        for (TreeNode previous = node.prevSibling; previous != null; previous = previous.prevSibling) {
          if (previous.listed)
            continue;
          if (node.prevSibling != null)
            node.prevSibling.nextSibling = node.nextSibling;
          if (node.nextSibling != null)
            node.nextSibling.prevSibling = node.prevSibling;
          node.parent = previous;
          node.nextSibling = null;
          node.prevSibling = null;
          if (previous.firstChild == null) {
            previous.firstChild = node;
            previous.cachedImage = null;
          } else {
            TreeNode last = previous.firstChild;
            while (last.nextSibling != null)
              last = last.nextSibling;
            last.nextSibling = node;
            node.prevSibling = last;
            last.cachedImage = null;
          }
          node.cachedImage = null;
          node.parent.hasChildren = true;
          break;
        }
      }
      node = node.getNextNode();
    }
    updateLayout();
    node = firstNode;
    while (node != null) {
      node.cachedImage = null;
      node = node.getNextNode();
      if (i != 0)
        return;
    }
    if (i == 0) {
      if (getGraphics() == null)
        return;
      relayout();
    }
    state.owner.repaint();
  }

  // moves each listed node up past its previous sibling
  public void swapSiblings() {
    int i = mode;
    for (int j = 0; i == 0 && j < state.nodes.size(); j++) {
      TreeNode node = (TreeNode) state.nodes.elementAt(j);
      if (node.prevSibling == null || node.prevSibling.listed)
        continue;
      if (node.parent != null && node.parent.firstChild == node.prevSibling)
        node.parent.firstChild = node;
      TreeNode previous = node.prevSibling;
      TreeNode beforePrevious = previous != null ? previous.prevSibling : null;
      TreeNode next = node.nextSibling;
      node.prevSibling = beforePrevious;
      node.nextSibling = previous;
      if (previous != null) {
        previous.prevSibling = node;
        previous.nextSibling = next;
      }
      if (beforePrevious != null)
        beforePrevious.nextSibling = node;
      if (next != null)
        next.prevSibling = previous;
      if (previous == firstNode)
        firstNode = node;
    }
    updateLayout();
    TreeNode node = firstNode;
    while (node != null) {
      node.cachedImage = null;
      node = node.getNextNode();
      if (i != 0)
        return;
    }
    if (i == 0) {
      if (getGraphics() == null)
        return;
      relayout();
    }
    state.owner.repaint();
  }

  public void toggleItem(String name) {
    TreeNode node = findNode(name);
    if (node != null)
      node.toggleExpanded();
  }

  public void showEntry(String name) {
    state.toolBar.showEntry(name, true);
  }

  public boolean isVisible(String name) {
    return state.toolBar.isVisible(name);
  }

  public void toggleSelected(String name) {
    setEnabled(name, true);
  }

  public void setEnabled(String name, boolean enabled) {
    TreeNode node = findNode(name);
    if (node != null)
      node.setSelectedNode(enabled);
  }

  public void setChecked(String name, boolean checked) {
    TreeNode node = findNode(name);
    if ((node != null) && (node.checked != checked)) {
      node.toggleChecked();
      node.repaintSelf();
    }
  }

  public void setFont(String name, String font) {
    TreeNode node = findNode(name);
    if (node != null) {
      node.font = Font.decode(font);
      node.cachedImage = null;
      node.repaintSelf();
    }
  }

  protected void setHomeUrl(URL url) {
    homeUrl = url;
  }

  public void setColors(String name, String normalColor, String selectedColor) {
    TreeNode node = findNode(name);
    if (node != null) {
      node.normalColor = Color.decode(normalColor);
      node.selectedColor = Color.decode(selectedColor);
      node.cachedImage = null;
      node.repaintSelf();
    }
  }

  public void setLabels(String name, String value) {
    setPosition(name, value, value);
  }

  // a value starting with 'f' is resolved by the tool bar, anything else is parsed as a number
  public void setPosition(String name, String first, String second) {
    int i = mode;
    TreeNode node = findNode(name);
    if (node != null) {
      int firstValue = first.charAt(0);
      if (i == 0)
        if (firstValue == 102) {
          firstValue = state.toolBar.resolveIndex(first.substring(1));
          if (i != 0)
            firstValue = Integer.parseInt(first);
        } else {
          firstValue = Integer.parseInt(first);
        }
      int secondValue = second.charAt(0);
      if (i == 0)
        if (secondValue == 102) {
          secondValue = state.toolBar.resolveIndex(second.substring(1));
          if (i != 0)
            secondValue = Integer.parseInt(second);
        } else {
          secondValue = Integer.parseInt(second);
        }
      node.widthHint = firstValue;
      node.heightHint = secondValue;
      node.repaintSelf();
    }
  }

  public void appendItemWithValues(String name, String text) {
    TreeNode node = findNode(name);
    if (node != null) {
      Rectangle oldBounds = node.getBounds();
      node.label = text;
      node.cachedImage = null;
      Rectangle newBounds = node.getBounds();
      oldBounds.width = (oldBounds.width > newBounds.width ? oldBounds.width : newBounds.width);
      state.owner.repaint(oldBounds.x - state.owner.scrollX, oldBounds.y, oldBounds.width, oldBounds.height);
    }
  }

  public void setOpen(String name, boolean open) {
    int i = mode;
    TreeNode node;
    if (name != null) {
      node = findNode(name);
      if (i == 0 && node != null)
        node = node.firstChild;
    } else {
      node = firstNode;
      if (i != 0) {
        node.repaintRange();
        return;
      }
    }
    if (node == null)
      return;
    node.setCheckedRecursive(open);
    node.repaintRange();
  }

  public void setCaptionFlag(String name, boolean underlined) {
    TreeNode node = findNode(name);
    if (node != null) {
      node.underlined = underlined;
      node.cachedImage = null;
      node.repaintSelf();
    }
  }

  public void createApplet(String className, int x, int y, int width, int height)
      throws JSException, NoSuchFieldException, InstantiationException, IllegalAccessException, ClassNotFoundException {
    if (hostedApplet != null)
      stopApplet();
    Class appletClass = Class.forName(className);
    hostedApplet = ((Applet) appletClass.newInstance());
    hostedApplet.setStub(this);
    hostedApplet.setBounds(new Rectangle(x, y, width, height));
    appletClass.getField(decodeText("")).set(hostedApplet, JSObject.getWindow(this));
    hostedApplet.init();
    hostedApplet.start();
    add(hostedApplet);
  }

  public void sendAction(String name) {
    state.toolBar.sendAction(name);
  }

  public void resetAll() {
    int i = mode;
    TreeNode selected = state.root;
    if (i == 0) {
      if (selected != null) {
        state.root.current = false;
        state.root.listed = false;
        state.root.cachedImage = null;
        selected = state.root;
        selected.repaintSelf();
        state.root = null;
      }
    } else {
      selected.repaintSelf();
      state.root = null;
    }
    int j = 0;
    do {
      if (j >= state.nodes.size()) {
        state.nodes.removeAllElements();
        return;
      }
      TreeNode node = (TreeNode) state.nodes.elementAt(j);
      node.current = false;
      node.listed = false;
      node.cachedImage = null;
      node.repaintSelf();
      j++;
    } while (i == 0);
  }

  public void activate(String name) {
    TreeNode node = firstNode.findChild(name);
    if (node != null)
      node.remove();
  }

  public void refreshLayout() {
    relayout();
    state.owner.repaint();
  }

  // XOR-decodes an obfuscated string constant
  private static String decodeText(String text) {
    char[] data = text.toCharArray();
    int length = data.length;
    int idx = 0;
    while (idx < length) {
      int key;
      switch (idx % 5) {
        case 0:
          key = 26;
          break;
        case 1:
          key = 4;
          break;
        case 2:
          key = 7;
          break;
        case 3:
          key = 36;
          break;
        default:
          key = 75;
          break;
      }
      char ch = data[idx];
      data[idx] = (char) (ch ^ key);
      idx++;
    }
    return new String(data);
  }
}

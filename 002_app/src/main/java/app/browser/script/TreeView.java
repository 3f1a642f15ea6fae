package app.browser.script;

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

public class TreeView extends HostApplet {
    public static final String STR_I = decodeString("");
    public static final String STR_J = decodeString("");
    public static final String STR_K = decodeString("");
    public static final String STR_L = decodeString("");
    public static final String STR_M = decodeString("");
    public static final String STR_N = decodeString("");
    public static final String STR_O = decodeString("");
    public static final String STR_P = decodeString("");
    public static final String STR_Q = decodeString("");
    public static final String STR_R = decodeString("");
    public static final String STR_S = decodeString("");
    public static final String STR_T = decodeString("");
    public static final String STR_U = decodeString("");
    public static final String STR_V = decodeString("");
    public static final String STR_W = decodeString("");
    public static final String STR_X = decodeString("");
    public static final String STR_Y = decodeString("");
    public static final String STR_Z = decodeString("");
    public static final String TEXT_A = decodeString("");
    public static final String TEXT_B = decodeString("");
    public static final String TEXT_C = decodeString("");
    public static final String TEXT_D = decodeString("");
    public static final String TEXT_E = decodeString("");
    public static final String TEXT_F = decodeString("");
    public static final String TEXT_G = decodeString("");
    public static final String TEXT_H = decodeString("");
    public static final String TEXT_I = decodeString("");
    public static final String TEXT_J = decodeString("");
    public static final String TEXT_K = decodeString("");
    public static final String TEXT_L = decodeString("");
    public static final String TEXT_M = decodeString("");
    public static final String TEXT_N = decodeString("");
    public static final String TEXT_O = decodeString("");
    public static final String TEXT_P = decodeString("");
    public static final String TEXT_Q = decodeString("");
    public static final String TEXT_R = decodeString("");
    public static final String TEXT_S = decodeString("");
    public static final String TEXT_T = decodeString("");
    public static final String TEXT_U = decodeString("");
    public static final String TEXT_V = decodeString("");
    public static final String TEXT_W = decodeString("");
    public static final String TEXT_X = decodeString("");
    public static final String TEXT_Y = decodeString("");
    public static final String TEXT_Z = decodeString("");
    public static final String STR_BA = decodeString("");
    public static final String STR_BB = decodeString("");
    public static final String STR_BC = decodeString("");
    public static final String STR_BD = decodeString("");
    public static final String STR_BE = decodeString("");
    public static final String STR_BF = decodeString("");
    public static final String STR_BG = decodeString("");
    public static final String STR_BH = decodeString("");
    private Applet appletInstance = null;
    public static boolean verbose;

    public void selectItem(String text, boolean grayed) {
        TreeNode node = findNode(text);
        if (node != null) {
            node.selectNode(true, false, grayed);
        }
    }

    public void clearSelection() {
        for (int i = 0; i < this.state.history.size(); i++) {
            ((TreeNode) this.state.history.elementAt(i)).grayed = false;
            ((TreeNode) this.state.history.elementAt(i)).cachedImage = null;
        }
        this.state.history.removeAllElements();
        this.state.panel.repaint();
    }

    public void activateItem(String text) {
        TreeNode node = findNode(text);
        if (node != null) {
            node.repaintPath();
        }
    }

    public MenuBuilder createPopupMenu(String url, String label) {
        this.state.popupMenu = new PopupMenu(decodeString(""));
        this.state.panel.add(this.state.popupMenu);
        this.state.handler.menuUrl = url;
        this.state.handler.callbackFunction = label;
        return new MenuBuilder(this.state.popupMenu, this.state.handler);
    }

    public void removeItem(TreeNode target, boolean removeChildren) {
        if (target == null) {
            return;
        }
        target.detachFromQueue();
        // the focus inside the removed branch moves as if the branch's top were focused
        for (TreeNode node = this.state.selected; node != null; node = node.parent) {
            if (node == target) {
                this.state.selected = target;
            }
        }
        target.unlinkNodeInner(removeChildren);
        if (target == this.root) {
            this.root = target.nextSibling;
        }
        TreeNode node = this.root;
        for (int i = 0; node != null; i++) {
            node.rowIndex = i;
            node.cachedImage = null;
            node = node.getNextVisible();
        }
        refreshTree();
        this.state.panel.repaint();
    }

    public void resetTree() {
        this.root = null;
        this.state.selected = null;
        this.state.items.removeAllElements();
        this.state.history.removeAllElements();
        refreshTree();
    }

    public void deleteItem(String text) {
        TreeNode foundNode = findNode(text);
        TreeNode target = foundNode;
        if (target == null) {
            return;
        }
        if (foundNode.nextSibling != null) {
            foundNode.nextSibling.prevSibling = foundNode.prevSibling;
        }
        if (foundNode.prevSibling != null) {
            foundNode.prevSibling.nextSibling = foundNode.nextSibling;
        } else if (foundNode.parent != null) {
            target = foundNode.parent;
            target.firstChild = foundNode.nextSibling;
        } else {
            this.root = foundNode.nextSibling;
        }
        if (this.state.selected == foundNode) {
            if (foundNode.prevSibling != null) {
                this.state.selected = foundNode.prevSibling;
            } else {
                this.state.selected = foundNode.parent;
            }
            if (this.state.selected != null) {
                this.state.selected.selectNode(false, false, false);
            }
        }
        refreshTree();
        repaint();
    }

    public void focusItem(String parent) {
        removeItem(parent, true);
    }

    public void removeItem(String text, boolean removeChildren) {
        removeItem(findNode(text), removeChildren);
    }

    public void removeSelectedItem() {
        if (this.state.selected != null) {
            removeItem(this.state.selected.name, true);
        }
    }

    // Moves the children of the item up to its own level, right after it, and then removes the item.
    public void promoteChildren(String text) {
        TreeNode treeNode = findNode(text);
        if (treeNode == null) {
            return;
        }
        TreeNode child = treeNode.firstChild;
        while (child != null) {
            child.parent = treeNode.parent;
            if (child.nextSibling == null) {
                child.nextSibling = treeNode.nextSibling;
                if (treeNode.nextSibling != null) {
                    treeNode.nextSibling.prevSibling = child;
                }
                break;
            }
            child = child.nextSibling;
        }
        if (treeNode.firstChild != null) {
            treeNode.firstChild.prevSibling = treeNode;
            treeNode.nextSibling = treeNode.firstChild;
        }
        treeNode.firstChild = null;
        removeItem(text, true);
    }

    public int getItemCount() {
        for (int i = 0; i < this.state.history.size(); i++) {
            ((TreeNode) this.state.history.elementAt(i)).grayed = false;
            ((TreeNode) this.state.history.elementAt(i)).cachedImage = null;
        }
        this.state.history.removeAllElements();
        for (int i2 = 0; i2 < this.state.items.size(); i2++) {
            this.state.history.addElement(this.state.items.elementAt(i2));
            ((TreeNode) this.state.items.elementAt(i2)).grayed = true;
            ((TreeNode) this.state.items.elementAt(i2)).cachedImage = null;
        }
        this.state.panel.repaint();
        return this.state.items.size();
    }

    public int insertItem(String text) {
        return insertChild(text, null);
    }

    public int insertChild(String parent, String child) {
        if (this.state.history.size() == 0) {
            return -1;
        }
        if (this.state.history.indexOf(this.root) != -1) {
            return -2;
        }
        TreeNode target = findNode(parent);
        if (target == null) {
            return -3;
        }
        Vector children = null;
        if (child != null) {
            children = new Vector();
            StringTokenizer rows = new StringTokenizer(child, "");
            while (rows.hasMoreTokens()) {
                children.addElement(rows.nextToken());
            }
            if (children.size() != this.state.history.size()) {
                return 4;
            }
        }
        // the target and its ancestors must not be among the nodes being moved
        for (TreeNode ancestor = target; ancestor != null; ancestor = ancestor.parent) {
            for (int depth = 0; depth < this.state.history.size(); depth++) {
                if (ancestor == this.state.history.elementAt(depth)) {
                    return -4;
                }
            }
        }
        for (int i = 0; i < this.state.history.size(); i++) {
            ((TreeNode) this.state.history.elementAt(i)).unlinkNodeInner(false);
        }
        if (target.firstChild == null && this.state.label != null && target.detached) {
            this.state.handler.loadChildren(target);
        }
        for (int i2 = 0; i2 < this.state.history.size() - 1; i2++) {
            ((TreeNode) this.state.history.elementAt(i2)).nextSibling = (TreeNode) this.state.history.elementAt(i2 + 1);
            ((TreeNode) this.state.history.elementAt(i2 + 1)).prevSibling = (TreeNode) this.state.history.elementAt(i2);
        }
        if (target.firstChild == null) {
            target.firstChild = (TreeNode) this.state.history.elementAt(0);
            ((TreeNode) this.state.history.elementAt(0)).prevSibling = null;
            ((TreeNode) this.state.history.elementAt(this.state.history.size() - 1)).nextSibling = null;
        } else {
            TreeNode initialFirst = target.firstChild;
            target.firstChild = (TreeNode) this.state.history.elementAt(0);
            ((TreeNode) this.state.history.elementAt(0)).prevSibling = null;
            ((TreeNode) this.state.history.elementAt(this.state.history.size() - 1)).nextSibling = initialFirst;
            initialFirst.prevSibling = (TreeNode) this.state.history.elementAt(this.state.history.size() - 1);
        }
        for (int k = 0; k < this.state.history.size(); k++) {
            ((TreeNode) this.state.history.elementAt(k)).parent = target;
            ((TreeNode) this.state.history.elementAt(k)).grayed = false;
            if (children != null) {
                ((TreeNode) this.state.history.elementAt(k)).name = (String) children.elementAt(k);
            }
        }
        this.state.history.removeAllElements();
        TreeNode last = this.root;
        for (int index = 0; last != null; index++) {
            last.rowIndex = index;
            last = last.getNextVisible();
        }
        TreeNode last2 = this.root;
        while (last2 != null) {
            last2.cachedImage = null;
            last2 = last2.getNextNode();
        }
        refreshTree();
        this.state.panel.repaint();
        return 0;
    }

    public void removeSavedState(String name) {
        NavigationHandler.globalSavedStates.remove(name);
    }

    public void setCacheEnabled(boolean enable) {
        this.state.wrap = enable;
    }

    public void collapseItem(String text) {
        TreeNode node = findNode(text);
        if (node != null) {
            node.collapseAll();
            refreshTree();
        }
    }

    public void expandItem(String text) {
        TreeNode node = findNode(text);
        if (node != null) {
            node.expandAll();
            refreshTree();
        }
    }

    public String getItemValue(String text) {
        TreeNode node = this.root.findByPath(text);
        return node == null ? null : node.getPath();
    }

    public String getDescendantText(String path) {
        String res = "";
        return this.root.appendLabelPath("", path);
    }

    // Collects the checked nodes in tree order, up to the node with the given path.
    public String getSelectedChildrenText(String path) {
        Vector items = new Vector();
        TreeNode current = this.root;
        while (current != null && !current.getPath().equals(path)) {
            if (current.checked) {
                items.addElement(current.getPath());
            }
            if (current.firstChild != null) {
                current = current.firstChild;
            } else {
                while (current != null && current.nextSibling == null) {
                    current = current.parent;
                }
                if (current != null) {
                    current = current.nextSibling;
                }
            }
        }
        String res = "";
        for (int i = 0; i < items.size(); i++) {
            if (res.equals("")) {
                res = new StringBuffer().append(res).append(items.elementAt(i)).toString();
            } else {
                res = new StringBuffer().append(res).append("").append(items.elementAt(i)).toString();
            }
        }
        return res;
    }

    public String getItemAttribute(String prop, String key) {
        TreeNode node = findNode(prop);
        if (node == null) {
            return null;
        }
        return (String) node.getProperty(key);
    }

    public String getRootText(boolean recursive) {
        String res = "";
        return this.root.appendNames(res, recursive);
    }

    public String getChildrenText(String text) {
        TreeNode node = findNode(text);
        if (node == null) {
            return null;
        }
        TreeNode current = node.getFirstChild();
        if (current == null) {
            return null;
        }
        Vector names = current.getNameList();
        String fullNames = "";
        for (int i = 0; i < names.size(); i++) {
            String items = (String) names.elementAt(i);
            if (!fullNames.equals("")) {
                fullNames = new StringBuffer().append(fullNames).append("").toString();
            }
            fullNames = new StringBuffer().append(fullNames).append(items).toString();
        }
        return fullNames;
    }

    public String getAppletInfo() {
        return super.getAppletInfo();
    }

    // Collects the checked nodes that follow the given node in tree order.
    public String getSiblingsText(String path) {
        Vector items = new Vector();
        TreeNode child = findNode(path);
        while (child != null) {
            if (child.firstChild != null) {
                child = child.firstChild;
            } else {
                while (child != null && child.nextSibling == null) {
                    child = child.parent;
                }
                if (child != null) {
                    child = child.nextSibling;
                }
            }
            if (child != null && child.checked) {
                items.addElement(child.getPath());
            }
        }
        String res = "";
        for (int i = 0; i < items.size(); i++) {
            if (res.equals("")) {
                res = new StringBuffer().append(res).append(items.elementAt(i)).toString();
            } else {
                res = new StringBuffer().append(res).append("").append(items.elementAt(i)).toString();
            }
        }
        return res;
    }

    public String getFirstChildText(String rootName) {
        TreeNode node = findNode(rootName);
        if (node == null) {
            return null;
        }
        if (node.firstChild != null) {
            String res = "";
            return node.firstChild.appendCheckedNames(res);
        }
        return "";
    }

    public String getAncestorsText(String nodeName) {
        Vector nodes = new Vector();
        TreeNode current = findNode(nodeName);
        if (current != null) {
            TreeNode probe = current.parent;
            while (probe != null) {
                if (probe.checked) {
                    nodes.addElement(probe.getPath());
                }
                probe = probe.parent;
            }
        }
        String res = "";
        for (int i = nodes.size() - 1; i >= 0; i--) {
            if (res.equals("")) {
                res = new StringBuffer().append(res).append(nodes.elementAt(i)).toString();
            } else {
                res = new StringBuffer().append(res).append("").append(nodes.elementAt(i)).toString();
            }
        }
        return res;
    }

    public Applet getAppletInstance() {
        return this.appletInstance;
    }

    public String getItemName(int index) {
        return (String) this.state.pendingItems.elementAt(index);
    }

    public int getItemX(String text) {
        TreeNode node = findNode(text);
        return node.openIcon;
    }

    public int getItemDimension(String row, int column) {
        TreeNode node = findNode(row);
        return column == 0 ? node.openIcon : node.closedIcon;
    }

    public String getItemLabel(String name) {
        TreeNode node = findNode(name);
        if (node == null) {
            return null;
        }
        return node.getLabel();
    }

    // Returns the last node of the item's subtree.
    public String getNextItemName(String name) {
        TreeNode first = findNode(name);
        if (first == null) {
            return null;
        }
        if (first.firstChild == null) {
            return "";
        }
        while (first.firstChild != null) {
            first = first.firstChild;
            while (first.nextSibling != null) {
                first = first.nextSibling;
            }
        }
        return first.getPath();
    }

    public String getSelectedItemName() {
        if (this.state.selected == null) {
            return null;
        }
        return this.state.selected.getPath();
    }

    public int getItemDepth(String sheet) {
        TreeNode target = findNode(sheet);
        int count = 0;
        if (target != null) {
            while (true) {
                if (target.parent == null) {
                    break;
                }
                count++;
                target = target.parent;
            }
        } else {
            return -1;
        }
        return count;
    }

    public String getPreviousItemName(String name) {
        if (name == null) {
            if (this.root == null) {
                return null;
            }
            return this.root.name;
        }
        TreeNode node = findNode(name);
        if (node == null) {
            return null;
        }
        TreeNode prev = node.getNextNode();
        if (prev == null) {
            return "";
        }
        return prev.getPath();
    }

    public String getNextSiblingName(String item) {
        TreeNode node = findNode(item);
        if (node != null) {
            if (node.nextSibling != null) {
                return node.nextSibling.getPath();
            }
            return "";
        }
        return null;
    }

    public String getParentName(String state) {
        TreeNode node = findNode(state);
        if (node == null) {
            return null;
        }
        TreeNode parent = node.getParent();
        if (parent == null) {
            return null;
        }
        return parent.getPath();
    }

    public String getAncestorPath(String path) {
        TreeNode node = findNode(path);
        if (node == null) {
            return null;
        }
        TreeNode node2 = node.getFirstChild();
        String res = "";
        while (node2 != null) {
            String items = node2.getPath();
            if (!res.equals("")) {
                res = new StringBuffer().append(res).append("").toString();
            }
            res = new StringBuffer().append(res).append(items).toString();
            node2 = node2.nextSibling;
        }
        return res;
    }

    public String getHandlerText() {
        return this.state.handler.serializeState();
    }

    public boolean hasChildren(String name) {
        TreeNode node = findNode(name);
        if (node == null) {
            return false;
        }
        return node.firstChild != null || (this.state.label != null && node.detached);
    }

    public void stopApplet() {
        if (this.appletInstance != null) {
            this.appletInstance.stop();
            remove(this.appletInstance);
            this.appletInstance = null;
            repaint();
        }
    }

    protected void layoutPanel(Panel panel) {
        super.layoutPanel(panel);
    }

    public TreeNode addItem(String name, String state, String name2, String label) {
        return addItemWithOptions(name, state, name2, label, decodeString(""), decodeString(""), decodeString(""));
    }

    public TreeNode addItemWithPath(String parent, String name, String state, String name2, String label) {
        return addItemWithOptions(parent, name, state, name2, decodeString(""), decodeString(""), label);
    }

    public TreeNode addItemWithIcon(String name, String state, String username, String id, String icon, String password) {
        return addItemWithOptions(name, state, username, id, icon, password, decodeString(""));
    }

    public TreeNode addItemWithOptions(String option, String option1, String option2, String option3, String option4, String icon, String url) {
        StringTokenizer tokenizer = new StringTokenizer(url, "");
        boolean left = false;
        boolean top = false;
        boolean x = false;
        boolean y = false;
        boolean check = false;
        boolean checkbox = false;
        while (tokenizer.hasMoreTokens()) {
            String index = tokenizer.nextToken().toUpperCase();
            if (index.equals(decodeString(""))) {
                left = true;
            } else if (index.equals(decodeString(""))) {
                top = true;
            } else if (index.equals(decodeString(""))) {
                x = true;
            } else if (index.equals(decodeString(""))) {
                y = true;
            } else if (index.equals(decodeString(""))) {
                check = true;
            } else if (index.equals(decodeString(""))) {
                checkbox = true;
            }
        }
        int flag = check ? 2 : 0;
        return createItemInternal(option, option1, option2, option3, flag, option4, icon, left, top, x, y, checkbox);
    }

    public MenuPanel getTreeCanvas() {
        return this.state.panel;
    }

    public TreeNode addGroupItem(String name, String artist, String owner, String state) {
        return addGroupItemWithOptions(name, artist, owner, state, decodeString(""), decodeString(""), decodeString(""));
    }

    public TreeNode addGroupItemWithPath(String parent, String name, String state, String name2, String label) {
        return addGroupItemWithOptions(parent, name, state, name2, decodeString(""), decodeString(""), label);
    }

    public TreeNode addGroupItemWithIcon(String name, String state, String username, String id, String icon, String password) {
        return addGroupItemWithOptions(name, state, username, id, icon, password, decodeString(""));
    }

    public TreeNode addGroupItemWithOptions(String option, String option1, String option2, String option3, String option4, String icon, String url) {
        StringTokenizer tokenizer = new StringTokenizer(url, "");
        boolean left = false;
        boolean top = false;
        boolean x = false;
        boolean y = false;
        boolean checkbox = false;
        while (tokenizer.hasMoreTokens()) {
            String radio = tokenizer.nextToken();
            if (radio.toUpperCase().equals(decodeString(""))) {
                left = true;
            }
            if (radio.toUpperCase().equals(decodeString(""))) {
                top = true;
            }
            if (radio.toUpperCase().equals(decodeString(""))) {
                x = true;
            }
            if (radio.toUpperCase().equals(decodeString(""))) {
                y = true;
            }
            if (radio.toUpperCase().equals(decodeString(""))) {
                checkbox = true;
            }
        }
        return createItemInternal(option, option1, option2, option3, 1, option4, icon, left, top, x, y, checkbox);
    }

    public TreeNode addLeafItem(String parent, String state, String name) {
        return addChildItemWithIcon(parent, state, name, decodeString(""), decodeString(""), decodeString(""));
    }

    public TreeNode addChildItem(String parent, String name, String state, String name2) {
        return addChildItemWithIcon(parent, name, state, decodeString(""), decodeString(""), name2);
    }

    public TreeNode addChildItemWithPath(String parent, String name, String state, String name2, String label) {
        return addChildItemWithIcon(parent, name, state, name2, label, decodeString(""));
    }

    // Adds the item after the last top-level node.
    public TreeNode addChildItemWithIcon(String name, String state, String name2, String label, String state2, String path) {
        StringTokenizer tokenizer = new StringTokenizer(path, "");
        boolean left = false;
        boolean top = false;
        boolean x = false;
        boolean y = false;
        boolean checkbox = false;
        while (tokenizer.hasMoreTokens()) {
            String radio = tokenizer.nextToken().toUpperCase();
            if (radio.equals(decodeString(""))) {
                left = true;
            } else if (radio.equals(decodeString(""))) {
                top = true;
            } else if (radio.equals(decodeString(""))) {
                x = true;
            } else if (radio.equals(decodeString(""))) {
                y = true;
            } else if (radio.equals(decodeString(""))) {
                checkbox = true;
            }
        }
        TreeNode child = this.root;
        if (child == null) {
            return createItemInternal(null, name, state, name2, 1, label, state2, left, top, x, y, checkbox);
        }
        String lastName;
        do {
            lastName = child.name;
            child = child.nextSibling;
        } while (child != null);
        return createItemInternal(lastName, name, state, name2, 1, label, state2, left, top, x, y, checkbox);
    }

    public boolean isItemMarked(String sheetId) {
        TreeNode foundNode = findNode(sheetId);
        if (foundNode != null) {
            return foundNode.checked;
        }
        return false;
    }

    public boolean isItemOpen() {
        return this.state.items.indexOf(this.state.selected) != -1;
    }

    public boolean isItemEnabled(String row) {
        TreeNode node = findNode(row);
        return node != null && node.expanded;
    }

    public void markItemFromList(String text) {
        this.state.handler.printNotice(text);
    }

    // Moves each selected item one place down among its siblings.
    public void reorderItems() {
        for (int i = 0; i < this.state.items.size(); i++) {
            TreeNode node = (TreeNode) this.state.items.elementAt(i);
            if (node.nextSibling != null && !node.nextSibling.selected) {
                if (node.parent != null && node.parent.firstChild == node) {
                    node.parent.firstChild = node.nextSibling;
                }
                TreeNode prev = node.prevSibling;
                TreeNode next = node.nextSibling;
                TreeNode newNext = next != null ? next.nextSibling : null;
                node.prevSibling = next;
                node.nextSibling = newNext;
                if (prev != null) {
                    prev.nextSibling = next;
                }
                if (next != null) {
                    next.prevSibling = prev;
                    next.nextSibling = node;
                }
                if (newNext != null) {
                    newNext.prevSibling = node;
                }
                if (node == this.root) {
                    this.root = next;
                }
            }
        }
        rebuildTree();
        for (TreeNode cur = this.root; cur != null; cur = cur.getNextNode()) {
            cur.cachedImage = null;
        }
        if (getGraphics() == null) {
            return;
        }
        refreshTree();
        this.state.panel.repaint();
    }

    // Moves each selected item one level up, right after its parent; its following siblings become its children.
    public void pruneItems() {
        TreeNode cur = this.root;
        while (cur != null) {
            if (cur.selected && cur.parent != null && !cur.parent.selected) {
                if (cur.prevSibling != null) {
                    cur.prevSibling.nextSibling = null;
                }
                if (cur.nextSibling != null) {
                    cur.nextSibling.prevSibling = null;
                }
                if (cur.parent.firstChild == cur) {
                    cur.parent.firstChild = null;
                }
                TreeNode anchor = cur.firstChild;
                while (anchor != null) {
                    if (anchor.nextSibling == null) {
                        anchor.nextSibling = cur.nextSibling;
                        if (cur.nextSibling != null) {
                            cur.nextSibling.prevSibling = anchor;
                        }
                        cur.nextSibling = cur.firstChild;
                        break;
                    }
                    anchor = anchor.nextSibling;
                }
                TreeNode node2 = cur.nextSibling;
                while (node2 != null) {
                    node2.parent = cur;
                    node2 = node2.nextSibling;
                }
                TreeNode oldParent = cur.parent;
                cur.parent = oldParent.parent;
                cur.prevSibling = oldParent;
                cur.firstChild = cur.nextSibling;
                cur.nextSibling = oldParent.nextSibling;
                if (cur.nextSibling != null) {
                    cur.nextSibling.prevSibling = cur;
                }
                oldParent.nextSibling = cur;
                if (cur.firstChild != null) {
                    cur.expanded = true;
                }
                cur.selected = false;
                this.state.items.removeElement(cur);
            }
            cur = cur.getNextNode();
        }
        rebuildTree();
        for (TreeNode node3 = this.root; node3 != null; node3 = node3.getNextNode()) {
            node3.cachedImage = null;
        }
        if (getGraphics() == null) {
            return;
        }
        refreshTree();
        this.state.panel.repaint();
    }

    // Makes each selected item the last child of the nearest preceding unselected sibling.
    public void groupItems() {
        TreeNode cur = this.root;
        while (cur != null) {
            if (cur.selected) {
                TreeNode target = cur.prevSibling;
                while (target != null) {
                    if (!target.selected) {
                        if (cur.prevSibling != null) {
                            cur.prevSibling.nextSibling = cur.nextSibling;
                        }
                        if (cur.nextSibling != null) {
                            cur.nextSibling.prevSibling = cur.prevSibling;
                        }
                        cur.parent = target;
                        cur.nextSibling = null;
                        cur.prevSibling = null;
                        if (target.firstChild == null) {
                            target.firstChild = cur;
                            target.cachedImage = null;
                        } else {
                            TreeNode last = target.firstChild;
                            while (last.nextSibling != null) {
                                last = last.nextSibling;
                            }
                            last.nextSibling = cur;
                            cur.prevSibling = last;
                            last.cachedImage = null;
                        }
                        cur.cachedImage = null;
                        cur.parent.expanded = true;
                        break;
                    }
                    target = target.prevSibling;
                }
            }
            cur = cur.getNextNode();
        }
        rebuildTree();
        for (TreeNode node3 = this.root; node3 != null; node3 = node3.getNextNode()) {
            node3.cachedImage = null;
        }
        if (getGraphics() == null) {
            return;
        }
        refreshTree();
        this.state.panel.repaint();
    }

    // Moves each selected item one place up among its siblings.
    public void reverseItems() {
        for (int i = 0; i < this.state.items.size(); i++) {
            TreeNode node = (TreeNode) this.state.items.elementAt(i);
            if (node.prevSibling != null && !node.prevSibling.selected) {
                if (node.parent != null && node.parent.firstChild == node.prevSibling) {
                    node.parent.firstChild = node;
                }
                TreeNode prev = node.prevSibling;
                TreeNode newPrev = prev != null ? prev.prevSibling : null;
                TreeNode next = node.nextSibling;
                node.prevSibling = newPrev;
                node.nextSibling = prev;
                if (prev != null) {
                    prev.prevSibling = node;
                    prev.nextSibling = next;
                }
                if (newPrev != null) {
                    newPrev.nextSibling = node;
                }
                if (next != null) {
                    next.prevSibling = prev;
                }
                if (prev == this.root) {
                    this.root = node;
                }
            }
        }
        rebuildTree();
        for (TreeNode node2 = this.root; node2 != null; node2 = node2.getNextNode()) {
            node2.cachedImage = null;
        }
        if (getGraphics() == null) {
            return;
        }
        refreshTree();
        this.state.panel.repaint();
    }

    public void revealItem(String text) {
        TreeNode node = findNode(text);
        if (node != null) {
            node.revealSelection();
        }
    }

    public void runScript(String text) {
        this.state.handler.loadTreeFrom(text, true);
    }

    public boolean hasScript(String text) {
        return this.state.handler.restoreState(text);
    }

    public void openItem(String text) {
        setItemOpen(text, true);
    }

    public void setItemOpen(String text, boolean open) {
        TreeNode node = findNode(text);
        if (node != null) {
            node.setQueued(open);
        }
    }

    public void setItemChecked(String text, boolean checked) {
        TreeNode node = findNode(text);
        if (node != null && node.checked != checked) {
            node.toggleChecked();
            node.repaintSelf();
        }
    }

    public void setItemFont(String text, String font) {
        TreeNode node = findNode(text);
        if (node != null) {
            node.font = Font.decode(font);
            node.cachedImage = null;
            node.repaintSelf();
        }
    }

    protected void setBaseUrl(URL baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setItemColors(String text, String foreground, String background) {
        TreeNode node = findNode(text);
        if (node != null) {
            node.textColor = Color.decode(foreground);
            node.selectedTextColor = Color.decode(background);
            node.cachedImage = null;
            node.repaintSelf();
        }
    }

    public void setItemBounds(String text, String value) {
        setItemBounds(text, value, value);
    }

    // A value starting with 'f' is resolved by the handler, any other value is read as a number.
    public void setItemBounds(String text, String leftValue, String rightValue) {
        TreeNode node = findNode(text);
        if (node != null) {
            int left;
            if (leftValue.charAt(0) == 'f') {
                left = this.state.handler.findOrAddImageIndex(leftValue.substring(1));
            } else {
                left = Integer.parseInt(leftValue);
            }
            int right;
            if (rightValue.charAt(0) == 'f') {
                right = this.state.handler.findOrAddImageIndex(rightValue.substring(1));
            } else {
                right = Integer.parseInt(rightValue);
            }
            node.openIcon = left;
            node.closedIcon = right;
            node.cachedImage = null;
            node.repaintSelf();
        }
    }

    public void setItemText(String name, String text) {
        TreeNode node = findNode(name);
        if (node != null) {
            Rectangle oldBounds = node.getBounds();
            node.label = text;
            node.cachedImage = null;
            Rectangle newBounds = node.getBounds();
            oldBounds.width = oldBounds.width > newBounds.width ? oldBounds.width : newBounds.width;
            this.state.panel.repaint(oldBounds.x - this.state.panel.scrollX, oldBounds.y, oldBounds.width, oldBounds.height);
        }
    }

    public void expandAllChildren(String name, boolean expand) {
        TreeNode node;
        if (name != null) {
            node = findNode(name);
            if (node != null) {
                node = node.firstChild;
            }
        } else {
            node = this.root;
        }
        if (node == null) {
            return;
        }
        node.setExpandedRecursive(expand);
        refreshTree();
    }

    public void setItemFlagged(String name, boolean flagged) {
        TreeNode node = findNode(name);
        if (node != null) {
            node.underlined = flagged;
            node.cachedImage = null;
            node.repaintSelf();
        }
    }

    public void startApplet(String className, int x, int y, int width, int height) throws JSException, NoSuchFieldException,
            InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (this.appletInstance != null) {
            stopApplet();
        }
        Class appletClass = Class.forName(className);
        this.appletInstance = (Applet) appletClass.newInstance();
        this.appletInstance.setStub(this);
        this.appletInstance.setBounds(new Rectangle(x, y, width, height));
        // hands the page's JavaScript window to the hosted applet
        appletClass.getField(decodeString("")).set(this.appletInstance, JSObject.getWindow(this));
        this.appletInstance.init();
        this.appletInstance.start();
        add(this.appletInstance);
    }

    public void evaluateScript(String text) {
        this.state.handler.saveState(text);
    }

    public void clearItems() {
        if (this.state.selected != null) {
            this.state.selected.focused = false;
            this.state.selected.selected = false;
            this.state.selected.cachedImage = null;
            this.state.selected.repaintSelf();
            this.state.selected = null;
        }
        for (int i = 0; i < this.state.items.size(); i++) {
            TreeNode node = (TreeNode) this.state.items.elementAt(i);
            node.focused = false;
            node.selected = false;
            node.cachedImage = null;
            node.repaintSelf();
        }
        this.state.items.removeAllElements();
    }

    public void triggerItem(String name) {
        TreeNode node = this.root.findByName(name);
        if (node != null) {
            node.detachFromTree();
        }
    }

    public void redraw() {
        refreshTree();
        this.state.panel.repaint();
    }

    // XORs each character with a repeating five-value key.
    private static String decodeString(String input) {
        char[] buffer = input.toCharArray();
        int length = buffer.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 125;
                    break;
            }
            buffer[i] = (char) (buffer[i] ^ key);
            i++;
        }
        return new String(buffer);
    }
}

package app.ui.tree;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import netscape.javascript.JSObject;

class ScriptKeyListener
implements KeyListener {
    MenuPanel panel;
    TreeState layout;

    public ScriptKeyListener(MenuPanel menuPanel, TreeState treeState) {
        this.panel = menuPanel;
        this.layout = treeState;
    }

    void scrollPage(boolean expand) {
        if (this.layout.root == null) {
            return;
        }
        if ((this.layout.root.firstChild != null || this.layout.label != null && this.layout.root.removable) != false) {
            if (this.layout.root.expanded == false && expand != false) {
                this.layout.root.toggleExpanded();
            }
            if (this.layout.root.expanded != false && expand == false) {
                this.layout.root.toggleExpanded();
            }
        }
    }

    void activate() {
        if (this.layout.root == null) {
            return;
        }
        if (this.layout.locked != false) {
            this.layout.root.toggleChecked();
        }
    }

    void moveDown() {
        if (this.layout.root == null) {
            return;
        }
        TreeNode next = this.layout.root.getNextVisibleNode();
        if (next != null) {
            next.setSelectedNode(true);
        }
    }

    void moveToLast() {
        int mode = MenuApplet.mode;
        TreeNode start = this.panel.focusNode;
        if (mode == 0) {
            if (start == null) {
                return;
            }
            start = this.panel.focusNode;
        }
        TreeNode node = start;
        do {
            TreeNode next = node.getNextVisibleNode();
            if (next == null) {
                node.setSelectedNode(true);
                break;
            }
            node = next;
        } while (mode == 0);
    }

    void moveToFirst() {
        if (this.panel.focusNode != null) {
            this.panel.focusNode.setSelectedNode(true);
        }
    }

    void moveLeft() {
        int mode = MenuApplet.mode;
        TreeNode root = this.layout.root;
        if (mode == 0) {
            if (root == null) {
                return;
            }
            root = this.layout.root;
        }
        TreeNode node = root;
        TreeNode target = node.firstChild;
        if (mode == 0) {
            if (target == null) {
                TreeNode parent = node.parent;
                if (mode == 0) {
                    if (parent == null) {
                        return;
                    }
                    parent = node.parent;
                }
                parent.setSelectedNode(true);
                if (mode == 0) return;
            }
            target = node;
        }
        if (mode == 0) {
            if (target.expanded) {
                node.toggleExpanded();
                if (mode == 0) return;
            }
            target = node.parent;
            if (mode != 0) {
                target.setSelectedNode(true);
                return;
            }
        }
        if (target == null) {
            return;
        }
        target = node.parent;
        target.setSelectedNode(true);
    }

    void moveRight() {
        int mode = MenuApplet.mode;
        TreeNode root = this.layout.root;
        if (mode == 0) {
            if (root == null) {
                return;
            }
            root = this.layout.root;
        }
        TreeNode node = root;
        TreeNode target = node.firstChild;
        if (mode == 0) {
            if (target == null) {
                return;
            }
            target = node;
        }
        if (mode == 0) {
            if (target.expanded == false) {
                node.toggleExpanded();
                if (mode == 0) return;
            }
            target = node.firstChild;
        }
        target.setSelectedNode(true);
    }

    void moveUp() {
        if (this.layout.root == null) {
            return;
        }
        TreeNode previous = this.layout.root.getPreviousNode();
        if (previous != null) {
            previous.setSelectedNode(true);
        }
    }

    public void keyPressed(KeyEvent keyEvent) {
        if (this.layout.owner.bridge.handler != null) {
            try {
                Object[] objectArray = new Object[]{keyEvent};
                Object object = JSObject.getWindow(this.panel).call(this.layout.owner.bridge.handler, objectArray);
                if (object != null && object.toString().equalsIgnoreCase(ScriptKeyListener.decodeString(""))) {
                    return;
                }
            }
            catch (Exception exception) {
                System.out.println(exception.getMessage());
            }
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_LEFT: {
                this.moveLeft();
                return;
            }
            case KeyEvent.VK_SPACE: {
                this.activate();
                return;
            }
            case 33: 
            case 34: 
            case 107: {
                this.scrollPage(true);
                return;
            }
            case 109: {
                this.scrollPage(false);
                return;
            }
            case KeyEvent.VK_UP: {
                this.moveUp();
                return;
            }
            case KeyEvent.VK_RIGHT: {
                this.moveRight();
                return;
            }
            case KeyEvent.VK_HOME: {
                this.moveToFirst();
                return;
            }
            case KeyEvent.VK_END: {
                this.moveToLast();
                return;
            }
            case KeyEvent.VK_DOWN: {
                this.moveDown();
                return;
            }
        }
    }

    public void keyReleased(KeyEvent keyEvent) {
    }

    public void keyTyped(KeyEvent keyEvent) {
    }

    private static String decodeString(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0: {
                    key = 4;
                    break;
                }
                case 1: {
                    key = 55;
                    break;
                }
                case 2: {
                    key = 67;
                    break;
                }
                case 3: {
                    key = 47;
                    break;
                }
                default: {
                    key = 36;
                }
            }
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        return new String(chars);
    }
}

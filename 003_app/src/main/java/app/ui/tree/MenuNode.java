package app.ui.tree;

import java.util.Vector;

class MenuNode {
    TreeNode head;
    TreeNode tail;
    Vector entries;
    TreeState owner;

    MenuNode(ItemStore store) {}
}

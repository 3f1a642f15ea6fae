package app.browser.script;

import java.util.Vector;

class ParseContext {
    TreeNode first;
    TreeNode second;
    Vector children;
    MenuState owner;

    ParseContext(NavigationHandler handler) {
    }
}

package app.browser.script;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * Builds node content for the navigation handler. Data-source scripts call back here
 * to add items, properties, and navigation commands.
 */
class PageBuilder extends NavigationHandler implements ScriptBridge {
    String source;
    TagScanner parser;
    TreeNode items[];
    TreeNode selected;
    int count;
    TreeNode active;

    // the "items" array holds TreeNodes in depth order

    protected static Color readColor(Hashtable props, String key, Color defaultColor) {
        String value = (String) props.get(key);
        if (value == null) {
            return defaultColor;
        }
        try {
            return Color.decode(value);
        } catch (NumberFormatException e) {
            System.out.println(decodeString("") + value + decodeString(""));
            return defaultColor;
        }
    }

    int readInt(Hashtable props, String key, int defaultValue) {
        String value = (String) props.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            System.out.println(decodeString("") + key + "" + value);
            return defaultValue;
        }
    }

    PageBuilder(String src) {
        items = new TreeNode[100];
        count = 0;
        selected = null;
        source = src;
        if (src.equals("")) {
            return;
        }
        if (src.indexOf("") == -1) {
            src = src + ("" + randomToken() + "" + randomToken());
            return;
        }
        src.concat("" + randomToken() + "" + randomToken());
    }

    void initNodes() {
        if (parser == null) {
            return;
        }
        try {
            parser.parse();
        } catch (IOException e) {
            System.out.println(decodeString("") + e.getMessage());
        } catch (app.browser.script.MenuException e) {
            System.out.println(decodeString("") + e.getMessage());
        }
    }

    public String serializeState() {
        return decodeString("");
    }

    void initialize(MenuState in, HostApplet h) {
        try {
            Class.forName(decodeString(""));
            codeLoaded = true;
        } catch (ClassNotFoundException e) {
        }
        codeBase = h.getCodeBase();
        documentBase = h.getDocumentBase();
        display = in;
        hostApplet = h;
        in.handler = this;
        if (source.equals("")) {
            return;
        }

        try {
            URL url = new URL(documentBase, source);
            BufferedReader fetched = new BufferedReader(new InputStreamReader(url.openStream()));
            parser = new TagScanner(fetched, this);
        } catch (IOException e) {
            System.out.println(decodeString("") + e.getMessage());
        }
    }

    void loadChildren(TreeNode parent) {
        Cursor old = new Cursor(3);
        display.panel.setCursor(old);
        String path = parent.getName();
        String hier = String.valueOf(String.valueOf(display.label + decodeString("") + URLEncoder.encode(path) + "" + randomToken() + "" + randomToken()));
        try {
            URL url = new URL(documentBase, hier);
            BufferedReader fetched = new BufferedReader(new InputStreamReader(url.openStream()));
            parser = new TagScanner(fetched, this);
            active = display.selected;
            count = 0;
            TreeNode node = parent;
            while (node.parent != null) {
                count++;
                node = node.parent;
            }
            node = parent;
            for (int depth = count; depth >= 0; depth--) {
                items[depth] = node;
                node = node.parent;
            }
            count++;
            parser.parse();
        } catch (IOException e) {
            System.out.println(decodeString("") + e.getMessage());
        } catch (app.browser.script.MenuException e) {
            System.out.println(decodeString("") + e.getMessage());
        }
        Cursor old2 = new Cursor(0);
        display.panel.setCursor(old2);
        display.panel.refresh();
    }

    void printNotice(String msg) {
        hostApplet.root = null;
        try {
            BufferedReader fetched = new BufferedReader(new StringReader(msg));
            parser = new TagScanner(fetched, this);
            parser.parse();
        } catch (IOException e) {
            System.out.println(decodeString("") + e.getMessage());
        } catch (app.browser.script.MenuException e) {
            System.out.println(decodeString("") + e.getMessage());
        }
        display.panel.refresh();
    }

    public void evalWithParams(String tag, Hashtable props) throws app.browser.script.MenuException {
        if (tag.equalsIgnoreCase(decodeString(""))) {
            addItem(props);
            return;
        }
        if (tag.equalsIgnoreCase(decodeString(""))) {
            addOption(props);
            return;
        }
        if (tag.equalsIgnoreCase(decodeString(""))) {
            addMenuItem(props);
            return;
        }
        if (tag.equalsIgnoreCase(decodeString(""))) {
            addSeparator();
        }
    }

    public void eval(String tag) throws app.browser.script.MenuException {
        if (tag.equalsIgnoreCase(decodeString(""))) {
            count--;
        }
    }

    public void goBack() {
        TreeNode node = hostApplet.root;
        for (int i = 0; node != null; i++) {
            node.rowIndex = i;
            node = node.getNextVisible();
        }
        if (display.enabled) {
            updateNodeFlags(hostApplet.root, false);
        }
        if (active == null) {
            return;
        }
        display.selected = active;
        active.setFocused(true);
    }

    void addItem(Hashtable props) {
        String name = (String) props.get(decodeString(""));
        String ident = (String) props.get(decodeString(""));
        String icon = (String) props.get(decodeString(""));
        String iconExtended = (String) props.get(decodeString(""));
        boolean underlined = props.get(decodeString("")) == null ? false : props.get(decodeString("")).equals("");
        boolean activate = props.get(decodeString("")) == null ? false : props.get(decodeString("")).equals("");
        int index = -1;
        int extendCount = -1;
        if (display.selectable) {
            String indexText = (String) props.get(decodeString(""));
            if (indexText != null) {
                // an 'f' prefix refers to an entry by name instead of by number
                if (indexText.charAt(0) == 'f') {
                    index = findOrAddImageIndex(indexText.substring(1));
                } else {
                    index = Integer.parseInt(indexText);
                }
            }
            String countText = (String) props.get(decodeString(""));
            if (countText != null) {
                if (countText.charAt(0) == 'f') {
                    extendCount = findOrAddImageIndex(countText.substring(1));
                } else {
                    extendCount = Integer.parseInt(countText);
                }
            }
        }
        boolean stale = false;
        if (display.locked) {
            stale = props.get(decodeString("")) == null ? false : props.get(decodeString("")).equals("");
        }
        boolean extendValue = props.get(decodeString("")) == null ? false : true;
        boolean expanded = props.get(decodeString("")) == null ? false : true;
        TreeNode node = null;
        if (count != 0x00000000) {
            node = new TreeNode(ident, icon, name, items[count - 0x00000001], 0x00000000, display, index, extendCount, extendValue);
        } else {
            node = new TreeNode(ident, icon, name, items[count], 0x00000001, display, index, extendCount, extendValue);
        }
        node.expanded = expanded;
        node.underlined = underlined;
        if (hostApplet.root == null) {
            hostApplet.root = node;
        }
        String fg = (String) props.get(decodeString(""));
        if (fg != null) {
            node.textColor = Color.decode(fg);
        }
        fg = (String) props.get(decodeString(""));
        if (fg != null) {
            node.selectedTextColor = Color.decode(fg);
        }
        String fontSpec = (String) props.get(decodeString(""));
        if (fontSpec == null) {
            node.font = display.font;
        } else {
            node.font = Font.decode(fontSpec);
        }
        if (stale) {
            node.markChecked();
        }
        if (activate) {
            node.addToSelection();
            active = node;
        }
        items[count] = node;
    }

    void addOption(Hashtable props) {
        if (count == 0) {
            return;
        }
        if (items[count - 1] == null) {
            return;
        }
        if (items[count - 1].properties == null) {
            items[count - 1].properties = new Hashtable();
        }
        items[count - 1].properties.put(props.get(decodeString("")), props.get(decodeString("")));
    }

    void createPopupMenu(Hashtable props) {
        display.popupMenu = new PopupMenu(decodeString(""));
        menuUrl = (String) props.get(decodeString(""));
        callbackFunction = (String) props.get(decodeString(""));
        display.panel.add(display.popupMenu);
    }

    void addMenuItem(Hashtable props) {
        String title = (String) props.get(decodeString(""));
        MenuItem item = new MenuItem(title);
        display.popupMenu.add(item);
        item.addActionListener(this);
    }

    void addSeparator() {
        display.popupMenu.addSeparator();
    }

    public void goForward() {
    }

    public void callWithParams(String tag, Hashtable props) throws app.browser.script.MenuException {
        if (tag.equalsIgnoreCase(decodeString(""))) {
            applyProperties(props);
            return;
        }
        if (tag.equalsIgnoreCase(decodeString(""))) {
            addItem(props);
            count++;
            return;
        }
        if (tag.equalsIgnoreCase(decodeString(""))) {
            createPopupMenu(props);
        }
    }

    public void call(String text) throws app.browser.script.MenuException {
        if (count == 0) {
            return;
        }
        if (items[count - 1] == null) {
            return;
        }
        items[count - 1].label = text;
    }

    void applyProperties(Hashtable props) {
        int i = 0;
        for (; i < items.length; i++) {
            items[i] = null;
        }
        count = 0;
        selected = null;
        active = null;
        display.ready = props.get(decodeString("")) == null ? false : true;
        display.background = readColor(props, decodeString(""), new Color(230, 230, 230));
        display.foreground = readColor(props, decodeString(""), Color.black);
        display.border = readColor(props, decodeString(""), Color.gray);
        display.highlight = readColor(props, decodeString(""), Color.white);
        display.shadow = readColor(props, decodeString(""), new Color(132, 130, 132));
        display.textColor = readColor(props, decodeString(""), Color.black);
        display.itemHeight = readInt(props, decodeString(""), 18);
        display.margin = readInt(props, decodeString(""), 4);
        String font = (String) props.get(decodeString(""));
        if (font == null) {
            display.font = new Font(decodeString(""), 0x00000000, 0x0000000D);
        } else {
            display.font = Font.decode(font);
        }
        display.expanded = props.get(decodeString("")) == null ? false : true;
        display.label = (String) props.get(decodeString(""));
        display.locked = props.get(decodeString("")) == null ? false : true;
        if (display.locked) {
            dataUrl = (String) props.get(decodeString(""));
            display.iconIndex = readInt(props, decodeString(""), 11);
            String firstIcon = (String) props.get(decodeString(""));
            if (firstIcon == null) {
                firstIcon = decodeString("");
            }
            String secondIcon = (String) props.get(decodeString(""));
            if (secondIcon == null) {
                secondIcon = decodeString("");
            }
            String thirdIcon = (String) props.get(decodeString(""));
            if (thirdIcon == null) {
                thirdIcon = decodeString("");
            }
            display.icons[0x00000000] = hostApplet.loadImage(firstIcon);
            display.icons[0x00000001] = hostApplet.loadImage(secondIcon);
            display.icons[0x00000002] = hostApplet.loadImage(thirdIcon);
            display.enabled = true;
            String empty = (String) props.get(decodeString(""));
            if (empty != null && empty.equals("")) {
                display.enabled = false;
            }
            empty = (String) props.get(decodeString(""));
            display.focusable = true;
            if (empty != null && empty.equals("")) {
                display.focusable = false;
            }
        }
        if (!display.locked || display.focusable) {
            display.padding = readInt(props, decodeString(""), 16);
            display.spacing = readInt(props, decodeString(""), 16);
            int idx = 0x00000000;
            String value = "";
            while (true) {
                value = (String) props.get(decodeString("") + idx);
                if (value == null) {
                    break;
                }
                Image result = hostApplet.loadImage(value);
                display.cache.addElement(result);
                display.listeners.addElement(null);
                display.pendingItems.addElement(value);
                idx++;
            }
            display.selectable = props.get(decodeString("")) == null ? false : true;
        }
        linkPrefix = (String) props.get(decodeString(""));
        String action = (String) props.get(decodeString(""));
        if (action != null && action.equals("")) {
            display.visible = false;
        }
        if (display.visible) {
            display.dirty = props.get(decodeString("")) == null ? false : true;
        }
        homeUrl = (String) props.get(decodeString(""));
        actionPrefix = (String) props.get(decodeString(""));
        helpUrl = (String) props.get(decodeString(""));
        titleText = (String) props.get(decodeString(""));
    }

    private static String decodeString(String data) {
        char chars[] = data.toCharArray();
        boolean condition = false;
        int loopIndex = 0;
        if (chars.length >= 0) {
            condition = true;
        } else {
            condition = false;
        }
        while (true) {
            if (condition) {
                if (loopIndex < chars.length) {
                    condition = false;
                } else {
                    return new String(chars);
                }
            } else {
                char check = chars[loopIndex];
                int keyChar;
                switch(loopIndex % 5) {
                    case 0:
                        keyChar = 'g';
                        break;
                    case 1:
                        keyChar = 'j';
                        break;
                    case 2:
                        keyChar = '\t';
                        break;
                    case 3:
                        keyChar = 'L';
                        break;
                    default:
                        keyChar = 'c';
                        break;
                }
                chars[loopIndex] = (char) (check ^ keyChar);
                loopIndex++;
                if (chars.length != 0) {
                    condition = true;
                }
            }
        }
    }
}

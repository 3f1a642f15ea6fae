package app.ui.tree;

import app.ui.layout.ScriptException;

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

class MenuLoader extends ItemStore implements ScriptBridge{
    String source;
    MarkupParser parser;
    TreeNode[] items = new TreeNode[100];
    int itemCount = 0;
    TreeNode previous = null;
    TreeNode current;

    MenuLoader(String source) {
        this.source = source;
        if (source.equals(""))
            return;
        // the combined value is built but not stored
        if (source.indexOf("") == -1)
            source = source.concat("" + urlToken() + "" + urlToken());
        else
            source.concat("" + urlToken() + "" + urlToken());
    }

    protected static Color getColor(Hashtable hashtable, String key, Color color) {
        String value = (String)hashtable.get(key);

        if (value == null)
            return color;

        try {
            return Color.decode(value);
        } catch (NumberFormatException e) {
            System.out.println(decodeString("") + value + decodeString(""));
        }

        return color;
    }

    int getInt(Hashtable hashtable, String key, int value) {
        String valueStr = (String)hashtable.get(key);
        int result = value;

        if (valueStr == null)
            return result;

        try {
            result = Integer.parseInt(valueStr);
        } catch (NumberFormatException e) {
            System.out.println(decodeString("") + key + "" + valueStr);
        }

        return result;
    }

    void load() {
        if (parser != null) {
            try {
                parser.parse();
            } catch (IOException e) {
                System.out.println(decodeString("") + e.getMessage());
            } catch (ScriptException e) {
                System.out.println(decodeString("") + e.getMessage());
            }
        }
    }

    public String getLabel() {
        return decodeString("");
    }

    void initialize(TreeState state, LayoutFlags layoutFlags) {
        try {
            Class.forName(decodeString(""));
            loaded = true;
        } catch (ClassNotFoundException e) {
            // class not available, flag stays unchanged
        }

        codeBase = layoutFlags.getCodeBase();
        documentBase = layoutFlags.getDocumentBase();
        treeState = state;
        flags = layoutFlags;
        state.loader = this;

        if (!source.equals("")) {
            try {
                URL url = new URL(documentBase, source);
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                parser = new MarkupParser(reader, this);
            } catch (IOException e) {
                System.out.println(decodeString("") + e.getMessage());
            }
        }
    }

    void loadChildren(TreeNode treeNode) {
        Cursor hourglass = new Cursor(Cursor.WAIT_CURSOR);

        treeState.owner.setCursor(hourglass);

        String label = treeNode.getId();
        String source = treeState.label + decodeString("") + URLEncoder.encode(label) + "" + urlToken() + "" + urlToken();

        try {
            URL url = new URL(documentBase, source);
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));

            parser = new MarkupParser(reader, this);

            current = treeState.root;

            itemCount = 0;
            TreeNode node = treeNode;
            while (node.parent != null) {
                itemCount++;
                node = node.parent;
            }
            node = treeNode;

            // store the ancestors, root first, ending with the node being expanded
            for (int i = itemCount; i >= 0; i--) {
                items[i] = node;
                node = node.parent;
            }

            itemCount++;
            parser.parse();
        } catch (IOException e) {
            System.out.println(decodeString("") + e.getMessage());
        } catch (ScriptException e) {
            System.out.println(decodeString("") + e.getMessage());
        }

        Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

        treeState.owner.setCursor(defaultCursor);

        treeState.owner.refresh();
    }

    void loadFromString(String source) {
        flags.firstNode = null;

        try {
            BufferedReader reader = new BufferedReader(new StringReader(source));
            parser = new MarkupParser(reader, this);

            parser.parse();
        } catch (IOException e) {
            System.out.println(decodeString("") + e.getMessage());
        } catch (ScriptException e) {
            System.out.println(decodeString("") + e.getMessage());
        }

        treeState.owner.refresh();
    }

    public void call(String action, Hashtable hashtable) throws ScriptException {
        if (action.equalsIgnoreCase(decodeString("")))
            addItem(hashtable);
        else if (action.equalsIgnoreCase(decodeString("")))
            addAttribute(hashtable);
        else if (action.equalsIgnoreCase(decodeString("")))
            addMenuItem(hashtable);
        else if (action.equalsIgnoreCase(decodeString("")))
            addSeparator();
    }

    public void call(String action) throws ScriptException {
        if (action.equalsIgnoreCase(decodeString("")))
            itemCount--;
    }

    public void start() {
        int i = 0;
        for (TreeNode node = flags.firstNode; node != null; node = node.next()) {
            node.index = i;
            i++;
        }

        if (treeState.collapseOthers) {
            detachItem(flags.firstNode, false);
        }

        if (current == null)
            return;

        treeState.root = current;
        current.setFocused(true);
    }

    void addItem(Hashtable hashtable) {
        String imgURL = (String)hashtable.get(decodeString(""));
        String id = (String)hashtable.get(decodeString(""));
        String label = (String)hashtable.get(decodeString(""));
        String description = (String)hashtable.get(decodeString(""));

        boolean inhibitToggle = false;
        if (hashtable.get(decodeString("")) != null) {
            Object val = hashtable.get(decodeString(""));

            inhibitToggle = val.equals("");
        }

        boolean menuItem = false;
        if (hashtable.get(decodeString("")) != null) {
            Object val = hashtable.get(decodeString(""));

            menuItem = val.equals("");
        }

        int width = -1;
        int height = -1;
        boolean didInvertShadow = false;

        if (treeState.customSizes) {
            String val = (String)hashtable.get(decodeString(""));

            if (val != null) {
                char firstChar = val.charAt(0);

                width = firstChar == 'f'? getDepth(val.substring(1)) : Integer.parseInt(val);
            }

            val = (String)hashtable.get(decodeString(""));

            if (val != null) {
                char firstChar = val.charAt(0);
                height = firstChar == 'f'? getDepth(val.substring(1)) : Integer.parseInt(val);
            }
        }

        if (treeState.iconMode) {
            if (hashtable.get(decodeString("")) != null) {
                Object val = hashtable.get(decodeString(""));

                didInvertShadow = val.equals("");
            }
        }

        boolean lightweightParam = hashtable.get(decodeString("")) != null;
        boolean prepareBackCache = hashtable.get(decodeString("")) != null;

        TreeNode treeNode;

        if (itemCount != 0) {
            treeNode = new TreeNode(id, label, imgURL, items[itemCount - 1], 0, treeState, width, height, lightweightParam);
        } else {
            treeNode = new TreeNode(id, label, imgURL, items[itemCount], 1, treeState, width, height, lightweightParam);
        }

        treeNode.expanded = prepareBackCache;
        treeNode.underlined = inhibitToggle;
        if (flags.firstNode == null) {
            flags.firstNode = treeNode;
        }

        String normalColor = (String)hashtable.get(decodeString(""));
        if (normalColor != null) {
            treeNode.normalColor = Color.decode(normalColor);
        }

        String selectedColor = (String)hashtable.get(decodeString(""));
        if (selectedColor != null) {
            treeNode.selectedColor = Color.decode(selectedColor);
        }

        String fontDesc = (String)hashtable.get(decodeString(""));
        if (fontDesc == null) {
            treeNode.font = treeState.font;
        } else {
            treeNode.font = Font.decode(fontDesc);
        }

        if (didInvertShadow) {
            treeNode.setChecked();
        }

        if (menuItem) {
            treeNode.addToList();
            current = treeNode;
        }

        items[itemCount] = treeNode;
    }

    void createMenu(Hashtable hashtable) {
        treeState.popupMenu = new PopupMenu(decodeString(""));
        menuName = (String)hashtable.get(decodeString(""));
        menuFile = (String)hashtable.get(decodeString(""));
        treeState.owner.add(treeState.popupMenu);
    }

    void addMenuItem(Hashtable hashtable) {
        String label = (String)hashtable.get(decodeString(""));
        MenuItem menuItem = new MenuItem(label);

        treeState.popupMenu.add(menuItem);
        menuItem.addActionListener(this);
    }

    void addSeparator() {
        treeState.popupMenu.addSeparator();
    }

    public void stop() {
    }

    public void eval(String action, Hashtable hashtable) throws ScriptException {
        if (action.equalsIgnoreCase(decodeString("")))
            applySettings(hashtable);
        else if (action.equalsIgnoreCase(decodeString(""))) {
            addItem(hashtable);
            itemCount++;
        } else if (action.equalsIgnoreCase(decodeString("")))
            createMenu(hashtable);
    }

    public void eval(String scriptContent) throws ScriptException {
        if (itemCount == 0) {
            return;
        }
        
        if(items[itemCount-1]!=null){
        	items[itemCount-1].content=scriptContent;
        }
    }

    void applySettings(Hashtable hashtable) {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }

        itemCount = 0;
        previous = null;
        current = null;

        if (hashtable.get(decodeString("")) != null) {
            treeState.showLines = true;
        } else {
            treeState.showLines = false;
        }

        treeState.backgroundColor = getColor(hashtable, decodeString(""), new Color(230, 230, 230));
        treeState.foregroundColor = getColor(hashtable, decodeString(""), Color.black);
        treeState.lineColor = getColor(hashtable, decodeString(""), Color.gray);
        treeState.highlightColor = getColor(hashtable, decodeString(""), Color.white);
        treeState.shadowColor = getColor(hashtable, decodeString(""), new Color(132, 130, 132));
        treeState.highlightTextColor = getColor(hashtable, decodeString(""), Color.black);
        treeState.rowHeight = getInt(hashtable, decodeString(""), 18);
        treeState.indent = getInt(hashtable, decodeString(""), 4);

        String fontDesc = (String)hashtable.get(decodeString(""));

        if (fontDesc == null) {
        
            treeState.font = new Font(decodeString(""), 0, 13);
            
        }else {
            treeState.font = Font.decode(fontDesc);
        }

        if (hashtable.get(decodeString("")) != null) {
            treeState.showBorder = true;
        } else {
            treeState.showBorder = false;
        }

        treeState.label = (String)hashtable.get(decodeString(""));

        treeState.iconMode = hashtable.get(decodeString("")) != null;
        if (treeState.iconMode) {
            menuSource = (String)hashtable.get(decodeString(""));

            treeState.buttonSize = getInt(hashtable, decodeString(""), 11);
            String menuHome = (String)hashtable.get(decodeString(""));
            if (menuHome == null) {
                menuHome = decodeString("");
            }
            String menuLabel = (String)hashtable.get(decodeString(""));
            if (menuLabel == null) {
                menuLabel = decodeString("");
            }
            String menuTitle = (String)hashtable.get(decodeString(""));
            if (menuTitle == null) {
                menuTitle = decodeString("");
            }
            treeState.buttonImages[0] = flags.loadImage(menuHome);
            treeState.buttonImages[1] = flags.loadImage(menuLabel);
            treeState.buttonImages[2] = flags.loadImage(menuTitle);

            treeState.collapseOthers = true;
            String menuMode = (String)hashtable.get(decodeString(""));
            if (menuMode != null && menuMode.equals("")) {
                treeState.collapseOthers = false;
            }

            String selectedMode = (String)hashtable.get(decodeString(""));
            if (selectedMode != null && selectedMode.equals("")) {
                treeState.scaleIcons = false;
            } else {
                treeState.scaleIcons = true;
            }
        }

        if (!treeState.iconMode || treeState.scaleIcons) {
            treeState.iconWidth = getInt(hashtable, decodeString(""), 16);
            treeState.iconHeight = getInt(hashtable, decodeString(""), 16);

            int i = 0;

            while (true) {
            
                String imgURL = (String)hashtable.get(decodeString("") + i);

                if (imgURL == null)
                    break;

                Image image = flags.loadImage(imgURL);

                treeState.icons.addElement(image);
                treeState.scaledIcons.addElement(null);
                treeState.iconPaths.addElement(imgURL);

                i++;
            }

            treeState.customSizes = hashtable.get(decodeString("")) != null;
        }

        targetFrame = (String)hashtable.get(decodeString(""));

        String isp = (String)hashtable.get(decodeString(""));

        if ((isp != null) && isp.equals("")) {
            treeState.statusEnabled = false;
        }

        if (treeState.statusEnabled) {
            treeState.statusOnHover = hashtable.get(decodeString("")) != null;
        }

        linkPrefix = (String)hashtable.get(decodeString(""));
        linkSuffix = (String)hashtable.get(decodeString(""));
        statusPrefix = (String)hashtable.get(decodeString(""));
        statusSuffix = (String)hashtable.get(decodeString(""));
    }

    void addAttribute(Hashtable hashtable) {
        if ((itemCount == 0) || (items[itemCount - 1] == null)) {
            return;
        }

        if (items[itemCount - 1].attributes == null) {
            items[itemCount - 1].attributes = new Hashtable();
        }

        items[itemCount - 1].attributes.put(hashtable.get(decodeString("")), hashtable.get(decodeString("")));
    }
    
    private static String decodeString( String s1)
    {
      int byte0 = 5;
      char ac[] = s1.toCharArray();
      int i = ac.length;
      boolean flag = i >= 0;
      for(int j = 0; ; j++)
      {
        if(flag && j >= i)
          return new String(ac);
        char c2 = ac[j];
        int c3;
        switch(j % byte0)
        {
        case 0:
          c3 = 41;
          break;

        case 1:
          c3 = 45;
          break;

        case 2:
          c3 = 122;
          break;

        case 3:
          c3 = 67;
          break;

        default:
          c3 = 124;
          break;
        }
        ac[j] = (char)(c2 ^ c3);
        flag = true;
      }
    }
}

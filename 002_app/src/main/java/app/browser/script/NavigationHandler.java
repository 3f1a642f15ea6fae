package app.browser.script;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import netscape.javascript.JSObject;

// the bulk of the application's functionality is implemented here

class NavigationHandler implements ActionListener {

	protected MenuState display;
	protected HostApplet hostApplet;
	protected URL codeBase;
	protected URL documentBase;
	protected String frameName;
	protected String linkPrefix = null;
	protected String actionPrefix = null;
    protected String helpUrl = null;
	String titleText = null;
	protected String menuUrl = null;
	protected String callbackFunction = null;
	protected String homeUrl = null;
	protected String dataUrl = null;
	boolean codeLoaded;

	private static final int TOKEN_LENGTH = 10;

	final static private String emptyString = unscrambleText("");

	// Used to generate random strings
	final static private Random random = new Random();

	// Keeps track of the saved states for this menu
	private Hashtable savedStates = new Hashtable();
	final static Hashtable globalSavedStates = new Hashtable();

	public void actionPerformed(ActionEvent event) {

		String index = null;
		for (int i = 0, length = display.popupMenu.getItemCount(); i < length; i++) {

			if (display.popupMenu.getItem(i) == event.getSource()) {
				index = String.valueOf(i);
				break;
			}
		}

		if (menuUrl == null) return;

		if (display.pending != null) {

			// Notify host applet that user has made a selection
			openUrl(menuUrl + unscrambleText("") +
				display.pending.getName() + unscrambleText("") + index + "");

		} else {

			// Notify host applet that user made a selection
			openUrl(menuUrl + unscrambleText("") + index + "");
		}
	}

	int findOrAddImageIndex(String imageName) {

		for (int i = 0; i < display.pendingItems.size(); i++) {

			if (((String)display.pendingItems.elementAt(i)).equals(imageName)) {

				return i;
			}
		}

		// Need to add a new image name and load the new image

		display.pendingItems.addElement(imageName);
		display.cache.addElement(hostApplet.loadImage(imageName));
		display.listeners.addElement(null);

		return display.cache.size() - 1;
	}

	void sendGroupCommand(String action) {

		if (actionPrefix != null) {

			openUrl(actionPrefix + unscrambleText("") + action + unscrambleText(""));
		}
	}

	void sendNodeLink(TreeNode node) {

		if (node.getPath() == null || linkPrefix == null) return;

		openUrl(linkPrefix + "" + node.getPath() + "");
	}

	// Used to launch URLs when user selects a menu item.
	// Uses the script thread when its class was found, else the applet context.

	void openUrl(String href) {

		if (codeLoaded) {

			(new ScriptEvalThread(display.panel.menu, href)).start();
			return;
		}

		try {
			AppletContext appletContext = hostApplet.getAppletContext();

			URL url = new URL(unscrambleText("") + href);
			appletContext.showDocument(url, unscrambleText(""));

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	// Convenience function for parsing color applet parameters

	protected static Color getColorParameter(Applet applet, String name,
			Color defaultColor) {

		// Null means not specified
		String value = applet.getParameter(name);
		if (value == null) return defaultColor;

		try {
			return Color.decode(value);

		} catch (NumberFormatException e) {
			System.out.println(unscrambleText("") + value + unscrambleText(""));
		}

		return defaultColor;
	}

	// Convenience function for parsing integer applet parameters

	int getIntParameter(String name, int defaultValue) {

		String value = hostApplet.getParameter(name);
		if (value == null) return defaultValue;

		try {
			return Integer.parseInt(value);

		} catch (NumberFormatException e) {
			System.out.println(unscrambleText("") + name + "" + value);
		}
		return defaultValue;
	}

	void callJavaScript(String menuContext) {

		if (callbackFunction != null) {

			try {

				JSObject item = JSObject.getWindow(hostApplet);
				MenuBuilder callback = new MenuBuilder(display.popupMenu, this);

				Object[] args = new Object[] {menuContext, callback};

				item.call(callbackFunction, args);

			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}

	// Generates random tokens from a fixed character set

	String randomToken() {

		String word = "";

		for (int i = 0; i < TOKEN_LENGTH; i++) {

			word = word + unscrambleText("").charAt((int)(random.nextFloat() *
				(unscrambleText("").length() - 1)));
		}

		return word;
	}

	// Unbundles quoted name/value parameters and returns a Hashtable
	// with each parameter name used as a key.
	static Hashtable parseParameters(String list) {

		Hashtable table = new Hashtable();
		int offset = 0;

		while (true) {

			int delimiter = list.indexOf("", offset + 1);
			int quoteOffset = list.indexOf("", delimiter + 1);
			int endQuoteOffset = quoteOffset;

			// Retrieve a quoted property value
			do {
				// Keep looking until we find quote not preceded by an escape sequence
				endQuoteOffset = list.indexOf("", endQuoteOffset + 1);

			} while (list.charAt(endQuoteOffset - 1)=='\\');

			// Add the new parameter and its value to the table

			table.put(list.substring(offset, delimiter).trim(),
				list.substring(quoteOffset + 1, endQuoteOffset));

			// Advance to next parameter
			offset = list.indexOf("", endQuoteOffset + 1);

			if (offset == -1) break;
			offset++;
		}

		return table;
	}

	// This is the workhorse that initializes the tree structure from applet tags.

	void initNodes() {

		//
		// Process initial state
		//

		TreeNode lastNode = null;
		String child = hostApplet.getParameter(unscrambleText(""));
		if (child != null) {

			loadTreeFrom(child, false);
			return;
		}

		// Check for cached menu content

		child = hostApplet.getParameter(unscrambleText(""));
		int nodeCount = 20;
		if (child != null && restoreGlobalState(child)) return;

		// We first look for specific node data
		TreeNode[] ancestors = new TreeNode[nodeCount];

		for (int i = 0; true; i++) {

			String name = hostApplet.getParameter(unscrambleText("") + i);
			if (name == null) break;

			// Extract node parameters from the applet
			String code = hostApplet.getParameter(unscrambleText("") + i);
			String label = hostApplet.getParameter(unscrambleText("") + i);
			String depth = hostApplet.getParameter(unscrambleText("") + i);
			boolean bUnderlined = hostApplet.getParameter(unscrambleText("") + i) != null;

			// Create and initialize the node

			int j = Integer.parseInt(depth);
			boolean atEnd = hostApplet.getParameter(unscrambleText("") + i) != null;
			int imageIndex = -1;
			int hoverIndex = -1;

			if (display.selectable) {

				String iconValue = hostApplet.getParameter(unscrambleText("") + i);

				if (iconValue != null) {

					if (iconValue.charAt(0) == 'f') {

						imageIndex = findOrAddImageIndex(iconValue.substring(1));

					} else {

						imageIndex = Integer.parseInt(iconValue);
					}
				}

				iconValue = hostApplet.getParameter(unscrambleText("") + i);

				if (iconValue != null) {

					if (iconValue.charAt(0) == 'f') {

						hoverIndex = findOrAddImageIndex(iconValue.substring(1));

					} else {

						hoverIndex = Integer.parseInt(iconValue);
					}
				}
			}

			boolean bOpened = false;

			if (display.locked) {

				bOpened = hostApplet.getParameter(unscrambleText("") + i) != null;
			}

			boolean hasChildren = hostApplet.getParameter(unscrambleText("") + i) != null;
			boolean expanded = (hostApplet.getParameter(unscrambleText("") + i) != null);

			TreeNode node;

			if (j - 1 >= 0) {

				node = new TreeNode(code, label, name, ancestors[j - 1], 0,
					display, imageIndex, hoverIndex, hasChildren);

			} else {

				node = new TreeNode(code, label, name, ancestors[0], 1,
					display, imageIndex, hoverIndex, hasChildren);
			}

			node.expanded = expanded;
			node.underlined = bUnderlined;

			// Find and add any custom properties to the node

			String properties = hostApplet.getParameter(unscrambleText("") + i);

			if (properties != null) node.properties = parseParameters(properties);

			if (hostApplet.root == null) hostApplet.root = node;
			ancestors[j] = node;

			// Check the node for customizations
			String colorValue = hostApplet.getParameter(unscrambleText("") + i);
			if (colorValue != null) node.textColor = Color.decode(colorValue);

			colorValue = hostApplet.getParameter(unscrambleText("") + i);
			if (colorValue != null) node.selectedTextColor = Color.decode(colorValue);

			String fontValue = hostApplet.getParameter(unscrambleText("") + i);

			if (fontValue != null) {

				node.font = Font.decode(fontValue);

			} else {

				node.font = display.font;
			}

			if (bOpened) node.markChecked();

			if (atEnd) {

				node.addToSelection();
				lastNode = node;
			}
		}

		//
		// Perform finalizations for nodes
		//

		if (display.enabled) updateNodeFlags(hostApplet.root, false);

		if (lastNode != null) {

			display.selected = lastNode;
			display.selected.setFocused(true);
		}

		// Load the children of expanded nodes on demand

		if (display.label != null) {

			int depth = 0;

			TreeNode currentNode = hostApplet.root;

			while (currentNode != null) {

				if (currentNode.expanded && currentNode.firstChild == null) {

					loadChildren(currentNode);
				}

				currentNode = currentNode.getNextVisible();

				depth++;
			}
		}

		//
		// Set row positions
		//

		TreeNode currentNode = hostApplet.root;

		for (int i = 0; currentNode != null; i++) {

			currentNode.rowIndex = i;
			currentNode = currentNode.getNextVisible();
		}
	}

	// Caches the state of the menu interface and positions in a single
	// string

	String serializeState() {

		String cache = "";

		// Add visual properties that have non-default values

		if (display.ready) cache += unscrambleText("");

		if (!display.font.equals(new Font(unscrambleText(""), Font.PLAIN, 13))) {

			cache += unscrambleText("") + fontToString(display.font) + unscrambleText("");
		}

		if (!display.background.equals(new Color(230, 230, 230))) {

			cache += unscrambleText("") + Integer.toString(display.background.getRGB()
				- 0xFF000000, 16) + unscrambleText("");
		}

		if (!display.foreground.equals(Color.black)) {

			cache += unscrambleText("") + Integer.toString(display.foreground.getRGB()
				- 0xFF000000, 16) + unscrambleText("");
		}

		if (!display.border.equals(Color.gray)) {

			cache += unscrambleText("") + Integer.toString(display.border.getRGB()
				- 0xFF000000, 16) + unscrambleText("");
		}

		if (!display.highlight.equals(Color.white)) {

			cache += unscrambleText("") + Integer.toString(display.highlight.getRGB()
				- 0xFF000000, 16) + unscrambleText("");
		}

		if (!display.shadow.equals(new Color(132, 130, 132))) {

			cache += unscrambleText("") + Integer.toString(display.shadow.getRGB()
				- 0xFF000000, 16) + unscrambleText("");
		}

		if (!display.textColor.equals(Color.black)) {

			cache += unscrambleText("") + Integer.toString(display.textColor.getRGB()
				- 0xFF000000, 16) + unscrambleText("");
		}

		if (display.itemHeight != 18) {

			cache += unscrambleText("") + display.itemHeight + unscrambleText("");
		}

		if (display.margin != 4) {

			cache += unscrambleText("") + display.margin + unscrambleText("");
		}

		if (display.padding != 16) {

			cache += unscrambleText("") + display.padding + unscrambleText("");
		}

		if (display.spacing != 16) {

			cache += unscrambleText("") + display.spacing + unscrambleText("");
		}

		if (display.expanded) cache += unscrambleText("");

		if (display.selectable) {

			cache += unscrambleText("");
		}

		for (int i = 0; i < display.pendingItems.size(); i++) {

			cache += unscrambleText("") + i + unscrambleText("") +
				(String)display.pendingItems.elementAt(i) + unscrambleText("");
		}

		// Add node information

		TreeNode currentNode = hostApplet.root;

		for (int i = 0; currentNode != null; i++) {

			cache += "\n" + unscrambleText("") + i + unscrambleText("") +
				currentNode.name + unscrambleText("");

			cache += unscrambleText("") + i + unscrambleText("") +
				currentNode.label + unscrambleText("");

			cache += unscrambleText("") + i + unscrambleText("") +
				currentNode.path + unscrambleText("");

			// Add indentation depth

			int indentation = 0;

			for (TreeNode parent = currentNode; parent.parent != null;) {

				indentation++;
				parent = parent.parent;
			}

			cache += unscrambleText("") + i + unscrambleText("") + indentation +
				unscrambleText("");

			if (display.selectable) {

				cache += unscrambleText("") + i + unscrambleText("") +
					currentNode.openIcon + unscrambleText("");

				cache += unscrambleText("") + i + unscrambleText("") +
					currentNode.closedIcon + unscrambleText("");
			}

			if (!display.foreground.equals(currentNode.textColor)) {

				cache += unscrambleText("") + i + unscrambleText("") +
					Integer.toString(currentNode.textColor.getRGB() - 0xFF000000,
					16) + unscrambleText("");
			}

			if (!display.highlight.equals(currentNode.selectedTextColor)) {

				cache += unscrambleText("") + i + unscrambleText("") +
					Integer.toString(currentNode.selectedTextColor.getRGB() -
					0xFF000000, 16) + unscrambleText("");
			}

			if (!display.font.equals(currentNode.font)) {

				cache += unscrambleText("") + fontToString(currentNode.font) +
					unscrambleText("");
			}

			currentNode = currentNode.getNextNode();
		}

		return cache;
	}

	// Initializes the handler's state based on the information contained inside
	// a MenuState structure.

	void initialize(MenuState display, HostApplet applet) {

		try {
			String className = unscrambleText("");
			Class.forName(className);
			codeLoaded = true;

		} catch (ClassNotFoundException e) {
			// class not available
		}

		// Store context information for resolving URLs and referencing the VM

		this.codeBase = applet.getCodeBase();
		this.documentBase = applet.getDocumentBase();
		this.display = display;
		this.hostApplet = applet;

		//
		// Visual properties
		//

		String value = applet.getParameter(unscrambleText(""));
		display.ready = (value != null) &&
			(applet.getParameter(unscrambleText("")).equals(""));

		display.background = getColorParameter(applet, unscrambleText(""),
			new Color(230, 230, 230));

		display.foreground = getColorParameter(applet, unscrambleText(""), Color.black);

		display.border = getColorParameter(applet, unscrambleText(""), Color.gray);

		display.highlight = getColorParameter(applet, unscrambleText(""),
			Color.white);

		display.shadow = getColorParameter(applet, unscrambleText(""),
			new Color(132, 130, 132));

		display.textColor = getColorParameter(applet, unscrambleText(""), Color.black);

		display.itemHeight = getIntParameter(unscrambleText(""), 18);
		display.margin = getIntParameter(unscrambleText(""), 4);

		String fontValue = applet.getParameter(unscrambleText(""));

		if (fontValue == null) {

			display.font = new Font(unscrambleText(""), Font.PLAIN, 13);

		} else {

			display.font = Font.decode(fontValue);
		}

		//
		// Flags
		//

		display.expanded = applet.getParameter(unscrambleText("")) != null;
		display.label = applet.getParameter(unscrambleText(""));
		display.locked = applet.getParameter(unscrambleText("")) != null;

		if (display.locked) {

			// Peel off parameters for navigation if node locked

			dataUrl = applet.getParameter(unscrambleText(""));

			display.iconIndex = getIntParameter(unscrambleText(""), 11);
			String leafIcon = applet.getParameter(unscrambleText(""));
			if (leafIcon == null) leafIcon = unscrambleText("");

			String foldedIcon = applet.getParameter(unscrambleText(""));
			if (foldedIcon == null) foldedIcon = unscrambleText("");

			String unfoldedIcon = applet.getParameter(unscrambleText(""));
			if (unfoldedIcon == null) unfoldedIcon = unscrambleText("");

			display.icons[0] = applet.loadImage(leafIcon);
			display.icons[1] = applet.loadImage(foldedIcon);
			display.icons[2] = applet.loadImage(unfoldedIcon);

			// If enabled isn't false (disabled) set it to true
			display.enabled = true;
			value = applet.getParameter(unscrambleText(""));

			if (value != null) {

				if (value.equals("")) {

					display.enabled = false;
				}
			}

			value = applet.getParameter(unscrambleText(""));
			display.focusable = true;

			if (value != null) {

				if (value.equals("")) {

					display.focusable = false;
				}
			}
		}

		if (!display.locked || display.focusable) {

			display.padding = getIntParameter(unscrambleText(""), 16);

			display.spacing = getIntParameter(unscrambleText(""), 16);

			// Count indices

			for (int i = 0; true; i++) {

				// Handle group icons

				value = applet.getParameter(unscrambleText("") + i);

				if (value == null) {

					break;
				}

				Image image = applet.loadImage(value);

				display.cache.addElement(image);
				display.listeners.addElement(null);
				display.pendingItems.addElement(value);
			}

			// Per-node icon indices are read only when this is set

			display.selectable = applet.getParameter(unscrambleText("")) != null;
		}

		//
		// Initialize reload information
		//

		linkPrefix = applet.getParameter(unscrambleText(""));
		value = applet.getParameter(unscrambleText(""));
		if (value != null && value.equals("")) display.visible = false;

		if (display.visible) {

			display.dirty = applet.getParameter(unscrambleText("")) != null;
		}

		homeUrl = applet.getParameter(unscrambleText(""));

		//
		// Integration properties
		//

		actionPrefix = applet.getParameter(unscrambleText(""));
		helpUrl = applet.getParameter(unscrambleText(""));
		titleText = applet.getParameter(unscrambleText(""));

		value = applet.getParameter(unscrambleText(""));

		if (value != null) {

			menuUrl = value;
			callbackFunction = applet.getParameter(unscrambleText(""));
			display.popupMenu = new PopupMenu(value);
			display.panel.add(display.popupMenu);

			for (int i = 0; true; i++) {

				value = applet.getParameter(unscrambleText("") + i);

				// Terminate processing on null value
				if (value == null) {

					break;
				}

				if (!value.equals(unscrambleText(""))) {

					MenuItem item = new MenuItem(value);
					display.popupMenu.add(item);
					item.addActionListener(this);

				} else {

					display.popupMenu.addSeparator();
				}
			}
		}

		display.handler = this;

		if (TreeView.verbose) TreeNode.debugFlag = true;
	}

	// Loads the children for a given node on demand

	void loadChildren(TreeNode parent) {

		// Display "wait" cursor on browser during load operation
		Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
		display.panel.setCursor(cursor);

		// Contact host applet to retrieve the node data
		String label = parent.getName();

		BufferedReader reader;

		try {
			if (display.label.startsWith(unscrambleText(""))) {

				JSObject item = JSObject.getWindow(hostApplet);
				String method = display.label.substring(11);
				String[] args = new String[] {label};
				String text = (String)item.call(method, args);
				StringReader stringReader = new StringReader(text);
				reader = new BufferedReader(stringReader);

			} else {

				// Causes applet to send node details
				URL url = new URL(documentBase, display.label +
					unscrambleText("") + URLEncoder.encode(label) +
					"" + randomToken() + "" + randomToken());

				reader = new BufferedReader(new InputStreamReader(url.openStream()));
			}

			// Continue reading from stream until we hit an empty line

			while (true) {

				String line = reader.readLine();
				if (line == null || line.equals("")) break;

				try {
					// Parse the delimited datastream from host applet
					String[] parts = splitParameterLine(line);

					if (parts == null || parts.length < 4) {

						System.out.println(unscrambleText("") + line);
						return;
					}

					//
					// Extract customizable features of the node
					//

					boolean bUnderlined = ((parts[parts.length - 1].equals(unscrambleText(""))));

					if (bUnderlined) {

						// drop the trailing marker field
						String[] results = new String[parts.length - 1];

						for (int i = 0; i < results.length; i++) {

							results[i] = parts[i];
						}

						parts = results;
					}

					boolean hasChildren= Integer.parseInt(parts[3]) != 0;

					int checkID = -1;
					int nodeIcon = -1;

					if (parts.length > 4) {

						if (parts[4].charAt(0) == 'f') {

							nodeIcon = findOrAddImageIndex(parts[4].substring(1));

						} else {

							nodeIcon = Integer.parseInt(parts[4]);
						}
					}

					if (parts.length > 5) {

						if (parts[5].charAt(0) == 'f') {

							checkID = findOrAddImageIndex(parts[5].substring(1));

						} else {

							checkID = Integer.parseInt(parts[5]);
						}
					}

					String name = parts[1];

					// Create new child node and underline it if applicable
					TreeNode child = new TreeNode(parts[0], parts[2], name, parent, 0,
						display, nodeIcon, checkID, hasChildren);

					child.underlined = bUnderlined;

				} catch (NumberFormatException e) {
					System.out.println(unscrambleText("") + line + unscrambleText(""));
					return;
				}
			}

			parent.detached = false;

			// Reposition the row index for this node

			int index = parent.rowIndex;

			for (TreeNode currentNode = parent; currentNode != null;
					index++) {

				currentNode.rowIndex = index;
				currentNode = currentNode.getNextVisible();
			}

		} catch (IOException e) {
			System.out.println(unscrambleText("") + e.getMessage());

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		cursor = new Cursor(Cursor.DEFAULT_CURSOR);
		display.panel.setCursor(cursor);
		display.panel.refresh();
	}

	void printNotice(String notice) {

		System.out.println(unscrambleText(""));
	}

	// Convert a font description to its string equivalent
	// for export or comparison purposes

	static String fontToString(Font font) {

		String fontString = font.getName() + "";

		if (font.isBold()) {

			if (font.isItalic()) {

				fontString += unscrambleText("");
				return fontString + font.getSize();
			}

			fontString += unscrambleText("");
			return fontString + font.getSize();

		} else if (font.isItalic()) {

			fontString += unscrambleText("");
		}

		// Point size for all styles
		return fontString + font.getSize();
	}

	void sendNodeDetails(TreeNode node) {

		if (dataUrl != null) {

			openUrl(dataUrl + unscrambleText("") + node.getName() + unscrambleText("") +
				node.checked + "");
		}
	}

	// Opens the home URL.

	void sendHomeUrl() {

		if (homeUrl != null) openUrl(homeUrl + unscrambleText(""));
	}

	// Splits up a line of comma-separated, optionally quoted fields
	// received from the host.

	static String[] splitParameterLine(String params) {

		Vector paramSet = new Vector();
		int offset = 0;
		int length = params.length();

		while (true) {

			// Skip over leading spaces
			while (offset < length && params.charAt(offset) == ' ') {

				offset++;
			}

			if (offset >= length) break;

			boolean isQuoted = (params.charAt(offset) == '"');
			String param = "";

			if (!isQuoted) {

				param += params.substring(offset, offset + 1);
			}

			offset++;

			while (offset < length) {

				if (!isQuoted) {

					if (params.charAt(offset) == ',' ||
							params.charAt(offset) == ' ') {

						break;
					}

					param += params.substring(offset, offset + 1);

				} else if (params.charAt(offset) == '"') {

					if (offset + 1 < length &&
						(params.charAt(offset + 1) == '"')) {

						// Doubled quote marks are escaped
						param += "";
						offset++;

					} else {

						// Closing quote; skip ahead to the next comma
						while (offset < length && params.charAt(offset) != ',') {

							offset++;
						}

						break;
					}

				} else {

					param += params.substring(offset, offset + 1);
				}

				offset++;
			}

			// Add each new parameter to a vector
			paramSet.addElement(param);
			offset++;
		}

		// Place the parameter set into an array

		String[] array = new String[paramSet.size()];

		for (int i = 0; i < array.length; i++) {

			array[i] = (String)paramSet.elementAt(i);
		}

		return array;
	}

	// Loads a tree of items from a remote data set

	void loadTreeFrom(String name, boolean clearTree) {

		TreeNode lastNode = null;
		String separator = "";

		// Append random tokens to the request

		if (name.indexOf("") != -1) separator = "";

		name += separator + randomToken() + "" + randomToken();

		hostApplet.root = null;

		try {
			// Contact host applet to retrieve the initial root node

			URL url = new URL(documentBase, name);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
				url.openStream()));

			// Continue reading from stream until we hit an empty line

			while (true) {

				String line = reader.readLine();
				if (line == null || line.equals("")) break;

				try {
					// Parse the delimited data returned from host applet
					String[] parts = splitParameterLine(line);

					if (parts == null || parts.length < 4) {

						System.out.println(unscrambleText("") + line);
						return;
					}

					boolean bUnderlined = ((parts[parts.length - 1].equals(unscrambleText(""))));

					if (bUnderlined) {

						// drop the trailing marker field
						String[] results = new String[parts.length - 1];

						for (int i = 0;; i++) {

							if (i >= results.length) {

								break;
							}

							results[i] = parts[i];
						}

						parts = results;
					}

					boolean hasChildren= Integer.parseInt(parts[3]) != 0;

					int checkID = -1;
					int nodeIcon = -1;

					if (parts.length > 4) {

						if (parts[4].charAt(0) == 'f') {

							nodeIcon = findOrAddImageIndex(parts[4].substring(1));

						} else {

							nodeIcon = Integer.parseInt(parts[4]);
						}
					}

					if (parts.length > 5) {

						if (parts[5].charAt(0) == 'f') {

							checkID = findOrAddImageIndex(parts[5].substring(1));

						} else {

							checkID = Integer.parseInt(parts[5]);
						}
					}

					String nodeName = parts[1];

					// Handle the first root node specially
					if (lastNode == null) {

						lastNode = new TreeNode(parts[0], parts[2], nodeName, null, 0,
							display, nodeIcon, checkID, hasChildren);

						hostApplet.root = lastNode;

					} else {

						lastNode = new TreeNode(parts[0], parts[2], nodeName, lastNode, 1,
							display, nodeIcon, checkID, hasChildren);
					}

					lastNode.underlined = bUnderlined;

				} catch (NumberFormatException e) {
					System.out.println(unscrambleText("") + line + unscrambleText(""));
					return;
				}
			}

			// Set row positions

			TreeNode currentNode = hostApplet.root;

			for (int i = 0; currentNode != null; i++) {

				currentNode.rowIndex = i;
				currentNode = currentNode.getNextVisible();
			}

		} catch (IOException e) {
			System.out.println(e.getMessage());
		}

		// Done, clear the old display
		if (clearTree) display.panel.refresh();
	}

	boolean restoreState(String label) {

		ParseContext context = (ParseContext)savedStates.get(label);

		if (context == null) {

			return false;
		}

		// Restore the first node back as the tree root
		hostApplet.root = context.first;

		// Restore the selected node
		display.selected = context.second;

		// Restore the old list
		display.items = new Vector();

		for (int i = 0; i < context.children.size(); i++) {

			display.items.addElement(context.children.elementAt(i));
		}

		display.panel.refresh();
		return true;
	}

	boolean restoreGlobalState(String label) {

		ParseContext context = (ParseContext)globalSavedStates.get(label);

		if (context == null) return false;

		context.owner.panel = display.panel;

		hostApplet.root = context.first;

		hostApplet.state = context.owner;
		display = context.owner;

		assignDisplay(hostApplet.root, display);
		return true;
	}

	int updateNodeFlags(TreeNode node, boolean parentChecked) {

		int count = 0;
		int checkedCount = 0;
		int partialCount = 0;

		for (; node != null; node = node.nextSibling) {

			count++;

			if (parentChecked) node.checked = parentChecked;

			if (node.checked) checkedCount++;
			int returnValue = updateNodeFlags(node.firstChild, node.checked);

			if (!node.checked) {

				if (returnValue == 1) {

					node.hovered = true;
					partialCount++;

				} else if (returnValue == 2) {

					node.checked = true;
					checkedCount++;
				}
			}
		}

		// Checked has precedence
		if (count != 0) {

			if (checkedCount == count) {

				return 2;

			} else if (checkedCount != 0 || partialCount != 0) {

				return 1;

			} else {

				return 0;
			}

		} else {

			// No nodes at this level
			return 0;
		}
	}

	private void assignDisplay(TreeNode currentNode, MenuState newDisplay) {

		currentNode.view = newDisplay;

		if (currentNode.firstChild != null) {

			assignDisplay(currentNode.firstChild, newDisplay);
		}

		currentNode = currentNode.nextSibling;
		if (currentNode != null) assignDisplay(currentNode, newDisplay);
	}
	void saveState(String label) {

		// Duplicate the current context and
		// note which node was selected

		ParseContext context = new ParseContext(this);

		// Save the first node in the tree
		context.first = hostApplet.root;

		// Save the selection
		context.second = display.selected;

		// Save the old list
		context.children = new Vector();

		for (int i = 0; i < display.items.size(); i++) {

			context.children.addElement(display.items.elementAt(i));
		}

		savedStates.put(label, context);
	}

	void saveGlobalState(String label) {

		ParseContext context = new ParseContext(this);
		context.first = hostApplet.root;
		context.owner = display;

		globalSavedStates.put(label, context);
	}

	// Decodes the scrambled string constants of this class
	private static String unscrambleText(String text) {

		char[] cipher = text.toCharArray();
		int length = cipher.length;
		int i = 0;

		while (i < length) {
			int j;

			switch (i % 5) {

			case 0 :
				{
					j = 0x58;
					break;
				}

			case 1 :
				{
					j = 0x28;
					break;
				}

			case 2 :
				{
					j = 0x2c;
					break;
				}

			case 3 :
				{
					j = 0x21;
					break;
				}

			default :
				{
					j = 0x14;
					break;
				}
			}

			cipher[i] ^= j;
			i++;

		}

		return new String(cipher);
	}
}

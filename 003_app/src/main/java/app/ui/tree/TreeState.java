package app.ui.tree;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.PopupMenu;
import java.util.Vector;

class TreeState {

	boolean dirty;
	boolean selectable;
	boolean expanded;
	boolean marked;
	boolean locked;
	boolean frozen;
	boolean busy;
	boolean ready;
	boolean showIcons;

	Font font;
	Color backgroundColor;
	Color borderColor;
	Color textColor;
	Color selectedColor;
	Color hoverColor;
	Color disabledColor;

	int rowHeight;
	int indentWidth;
	int scrollStep;
	int pageStep;
	int iconIndex;

	TreeNode root;
	Vector nodes;
	Vector history;
	Vector undoStack;
	Vector changes;
	Vector pendingChanges;

	PopupMenu popupMenu;
	TreePanel owner;
	TreeNode pressedNode;
	ItemStore toolBar;
	Image[] icons;
	String label;

	TreeState() {
		rowHeight = 18;
		showIcons = true;
		root = null;
		history = new Vector();
		expanded = false;
		marked = false;
		undoStack = new Vector();
		icons = new Image[3];
		iconIndex = 0;
		changes = new Vector();
		pendingChanges = new Vector();
		label = null;
		selectable = true;
		frozen = true;
		ready = true;
		nodes = new Vector();
	}

	public static final int MARGIN = 9;
}

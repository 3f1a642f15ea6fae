package app.ui.tree;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

public class TreePanel extends Panel implements MouseListener {

	TreeState state;
	MenuPanel combo;
	ItemStore activeView;
	long lastClick;
	int scrollX;
	int scrollY;
	boolean firstPaint;

	TreePanel(MenuPanel parent, TreeState treeState) {
		this.firstPaint = true;
		this.activeView = null;
		this.lastClick = 0L;
		this.scrollX = 0;
		this.scrollY = 0;
		this.combo = parent;
		this.state = treeState;
		this.addMouseListener(this);
		this.addKeyListener(new ScriptKeyListener(parent, treeState));
		this.init();
	}

	public void setLocked(boolean isLocked) {
		state.locked = isLocked;
		state.frozen = isLocked;
	}

	public void setSelectable(boolean isSelectable) {
		state.selectable = isSelectable;
	}

	public void setExpanded(boolean isExpanded) {
		state.expanded = isExpanded;
	}

	public void setMarked(boolean isMarked) {
		state.marked = isMarked;
	}

	public TreeNode getRoot() {
		return state.root;
	}

	public TreeNode getFirstNode() {
		if (state.nodes.size() < 1) {
			return null;
		}

		return (TreeNode) state.nodes.elementAt(0);
	}

	public boolean hasMultipleNodes() {
		return state.nodes.size() > 1;
	}

	public int getNodeCount() {
		return state.nodes.size();
	}

	public Enumeration getNodes() {
		return state.nodes.elements();
	}

	public Dimension getPreferredSize() {
		return TreeNode.computeSize(state, combo.current);
	}

	private void init() {
		int mode = MenuApplet.mode;
		state.owner = this;
		String parameter = combo.getParameter(decodeString(""));

		if (mode == 0 && parameter == null) {
			activeView = new ItemStore();
			activeView.initialize(state, combo);
			activeView.load();
			setBackground(state.backgroundColor);
			return;
		}

		activeView = new MenuLoader(parameter);
		activeView.initialize(state, combo);
		activeView.load();
		setBackground(state.backgroundColor);
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
		int mode = MenuApplet.mode;
		boolean enabled = System.getProperty(decodeString("")).startsWith(decodeString(""));
		TreeNode node = combo.current;

		// find the visible node under the pointer
		while (node != null) {
			node.getBounds();

			if (mode != 0 || node.getBounds().contains(event.getX() + scrollX, event.getY())) {
				break;
			}

			node = node.getNextVisibleNode();
		}

		if (node == null) {
			if (!enabled) {
				return;
			}

			if (mode == 0) {
				if ((event.getModifiers() & 4) == 0 || state.popupMenu == null) {
					return;
				}

				state.pressedNode = null;
				state.toolBar.setSelection(null);
			}

			state.popupMenu.show(state.owner, event.getX(), event.getY());

			if (mode == 0) {
				return;
			}
		}

		// press inside the node's indent area
		boolean onIndent = mode == 0 && state.expanded && node.getIndent() + 9 > event.getX() + scrollX;

		if (mode == 0 && (!enabled || (event.getModifiers() & 16) != 0)) {
			long now = System.currentTimeMillis();

			if (onIndent) {
				node.toggleExpanded();
			} else if (now - lastClick >= 300L) {
				node.handleMouse(event);
			} else {
				node.toggleExpanded();
				activeView.select(node.getId());
			}

			lastClick = now;
		}

		if (!enabled) {
			return;
		}

		if ((event.getModifiers() & 4) != 0) {
			node.showPopup(event.getX(), event.getY());
		}
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void paint(Graphics graphics) {
		int mode = MenuApplet.mode;

		if (mode == 0 && firstPaint) {
			firstPaint = false;
			graphics.setFont(state.font);
			combo.relayout();
		}

		TreeNode node = combo.current;
		int skip = 0;

		while (skip < scrollY && (node != null || mode != 0)) {
			if (mode == 0) {
				node = node.getNextVisibleNode();
			}

			skip++;

			if (mode != 0) {
				break;
			}
		}

		Dimension size = getSize();
		int lineCount = 0;

		while (lineCount < size.height / state.rowHeight + 1 && (node != null || mode != 0)) {
			if (mode == 0) {
				node.paintImage(graphics);
				node = node.getNextVisibleNode();
			}

			lineCount++;

			if (mode != 0) {
				break;
			}
		}
	}

	void setScroll(int x, int y) {
		scrollX = x;
		scrollY = y;
		repaint();
	}

	public void refresh() {
		combo.relayout();
	}

	private static String decodeString(String raw) {
		char[] chars = raw.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length) {
			int op;

			switch (index % 5) {
			case 0:
				op = 79;
				break;
			case 1:
				op = 59;
				break;
			case 2:
				op = 5;
				break;
			case 3:
				op = 15;
				break;
			default:
				op = 45;
				break;
			}

			chars[index] = (char) (chars[index] ^ op);
			index++;
		}

		return new String(chars);
	}
}

package app.ui.splitter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

//--------------------------------------------------------------------------------
/*
//--------------------------------------------------------------------------------
*/
public class Splitter extends Panel
{
/*
//--------------------------------------------------------------------------------
*/
public static final short  HORIZONTAL = 0;
/**
 * HORIZONTAL splitters are dragged along y; VERTICAL splitters are dragged along x.
 */
public static final short  VERTICAL   = 1;
/*
//--------------------------------------------------------------------------------
*/
//--). Static members ...
final static Cursor resizeNorthCursor = new Cursor(Cursor.N_RESIZE_CURSOR);
final static Cursor resizeEastCursor  = new Cursor(Cursor.E_RESIZE_CURSOR);
final static Cursor defaultCursor     = new Cursor(Cursor.DEFAULT_CURSOR);
/*
//--------------------------------------------------------------------------------
*/
//--). Private instance members ...
private int         orientation;
private boolean     dragging        = false;
private Rectangle   startBounds     = null;
private Window      ghostWindow;
private boolean     highlighted     = false;
/*
//--------------------------------------------------------------------------------
*/
public static boolean legacyMode;
/*
//--------------------------------------------------------------------------------
*/
//--). Constructor
/*
//--------------------------------------------------------------------------------
*/
public Splitter() {
	//--). Allocate ...
	orientation = HORIZONTAL;
	dragging = false;
	startBounds = null;
	highlighted = false;
	//--). Construct ...
	setBackground(Color.lightGray);
	//--)! register this splitter to distribute its mouse events ...
	addMouseMotionListener(new MouseDragForwarder(this));
	addMouseListener(new MouseEnterExitForwarder(this));
  }
/*
//--------------------------------------------------------------------------------
*/
private void relayoutSiblings() {
	//--). Map ...
	Component[] componentArray  = getParent().getComponents();
	Insets      parentInsets    = getParent().getInsets();
	Rectangle   parentBounds    = getParent().getBounds();
	int         sib             = 0;
	Rectangle   sb;
	//--). Find my index among the siblings ...
	for (int i = 0; (i < componentArray.length) && (componentArray[i] != this); i++, sib = i);
	//--). Remember my own index; sib follows the last splitter anchored ...
	int         ownIndex        = sib;

	//--). Gather ...
	sb = getBounds();
	//--). Adjust (moving along y) ...
	if (orientation == Splitter.HORIZONTAL) {
		// Dragged upward: earlier splitters that the new position overlaps are pushed up ahead of
		// it, and the panes between them are hidden.
		if (sb.y < startBounds.y) {
			boolean sufficient = false;
			for (int i = (sib-1); (sufficient == false) && (i > (-1)); i--) {
				if ((componentArray[i] instanceof Splitter) == true) {
					Rectangle splitterBounds = componentArray[i].getBounds();
					if (sb.y <= splitterBounds.y + splitterBounds.height) {
						//--). Anchor this pane to the previous pane ...
						componentArray[i].setLocation(splitterBounds.x, sb.y - splitterBounds.height);
						//--). Hide all panes preceeding the one anchored ...
						for (int j = sib-1; j > i; j--) {
							componentArray[j].setVisible(false);
						}
						// From here on, sib and sb refer to the pushed splitter, so the next
						// earlier splitter is tested against it and the push cascades.
						sib = i;
						sb = componentArray[i].getBounds();
					}
					else {
						// The first splitter that is not overlapped ends the cascade, because
						// splitters further back cannot be reached.
						sufficient = true;
					}
				}// if it is a splitter...
			}// for ...

			// The stack ran past the top inset. delta is zero or negative, so subtracting it moves
			// the splitters back down by that amount. For example, sb.y of -4 with a top inset of
			// 2 gives delta -6, and each splitter moves down 6.
			if (sb.y <= parentInsets.top) {
			//--). Minimize all panes preceeding this splitter ...
				int delta = sb.y - parentInsets.top;
				for (int i = sib-1; i > -1; i--) {
					componentArray[i].setVisible(false);
				}
				sufficient = false;
				// Only splitters up to the first visible pane are shifted, since a visible pane
				// separates the stack from splitters that did not move.
				for (int i = sib; (sufficient == false) && (i <= ownIndex); i++) {
					if (componentArray[i] instanceof Splitter) {
						Point newAnchor = componentArray[i].getLocation();
						newAnchor.y -= delta;
						componentArray[i].setLocation(newAnchor);
					}
					else {
						sufficient = componentArray[i].isVisible();
					}
				}
			}
			//--). Restore the hidden panes succeeding this splitter ...
			for (int i = ownIndex+1; i < componentArray.length; i++) {
				if (componentArray[i].isVisible()) break;
				componentArray[i].setVisible(true);
			}// for ...
			return;
		}// if y is pulled up above start bounds...
		// Mirror of the upward case: later splitters are pushed down and the panes between them
		// are hidden.
		if (sb.y > startBounds.y) {
			boolean sufficient = false;
			for (int i = sib+1; (sufficient == false) && (i < componentArray.length); i++) {
				if ((componentArray[i] instanceof Splitter) == true) {
					Rectangle splitterBounds = componentArray[i].getBounds();
					if (sb.y + sb.height >= splitterBounds.y) {//going down into next splitter
						//--). Anchor this pane to the previous pane ...
						componentArray[i].setLocation(splitterBounds.x, sb.y + sb.height);
						//--). Hide all panes preceeding the one anchored ...
						for (int j = sib+1; j < i; j++) {
							componentArray[j].setVisible(false);
						}
						sib = i;
						sb = componentArray[i].getBounds();
					}
					else {
						sufficient = true;
					}
				}// if its a splitter...
			}// for ...

			// Same clamp against the bottom inset. Here delta is zero or positive, so the stack
			// moves back up.
			if (sb.y + sb.height >= parentBounds.getSize().height - parentInsets.bottom) {
				//--). Minimize all panes succeeding this one ...
				int delta = sb.y + sb.height - (parentBounds.getSize().height - parentInsets.bottom);
				for (int i = sib+1; i < componentArray.length; i++) {
					((Component) componentArray[i]).setVisible(false);
				}
				sufficient = false;
				// Walks backwards from the last pushed splitter toward this one.
				for (int i = sib; (sufficient == false) && (i >= ownIndex); i--) {
					if ((componentArray[i] instanceof Splitter) == true) {
						Point newAnchor = componentArray[i].getLocation();
						newAnchor.y -= delta;
						componentArray[i].setLocation(newAnchor);
					}
					else {
						sufficient = ((Component)componentArray[i]).isVisible();
					}
				}
			}// if ...
			//--). Restore the hidden panes preceeding this splitter ...
			for (int i = ownIndex-1; i > -1; i--) {
				if (((Component)componentArray[i]).isVisible()) break;
				((Component)componentArray[i]).setVisible(true);
			}// for ...
		}// if y is larger than start bounds...
		return;
	}
	//--). Adjust (moving along x) ...
	if (sb.x < startBounds.x) {
		//--). Minimize all panes preceeding this one ...
		boolean sufficient = false;
		for (int i = sib-1; (sufficient == false) && (i > (-1)); i--) {
			if ((componentArray[i] instanceof Splitter) == true) {
				Rectangle splitterBounds = componentArray[i].getBounds();
				if (sb.x <= splitterBounds.x + splitterBounds.width) {
					//--). Anchor this pane to the previous pane ...
					componentArray[i].setLocation(sb.x - splitterBounds.width, splitterBounds.y);
					//--). Hide all panes preceeding the one anchored ...
					for (int j = sib-1; j > i; j--) {
						componentArray[j].setVisible(false);
					}
					sib = i;
					sb = componentArray[i].getBounds();
				}
				else {
					sufficient = true;
				}
			}// if it is a splitter...
		}// for ...
		if (sb.x <= (parentInsets.left)) {
			//--). Hide all panes preceeding this splitter ...
			int delta = (sb.x - parentInsets.left);
			for (int i = sib-1; i > (-1); i--) {
				componentArray[i].setVisible(false);
			}
			sufficient = false;
			for (int i = sib; (sufficient == false) && (i <= ownIndex); i++) {
				if ((componentArray[i] instanceof Splitter) == true) {
					Point newAnchor = componentArray[i].getLocation();
					newAnchor.x -= delta;
					componentArray[i].setLocation(newAnchor);
				}
				else {
					sufficient = ((Component) componentArray[i]).isVisible();
				}
			}
		}// if ...
		//--). Restore the hidden panes succeeding this splitter ...
		for (int i = ownIndex+1; i < componentArray.length; i++) {
			if (((Component) componentArray[i]).isVisible()) break;
			((Component) componentArray[i]).setVisible(true);
		}// for ...
		return;
	}// if x is less than start bounds...
	if (sb.x > startBounds.x) {
		//--). Minimize all panes succeeding this one ...
		boolean sufficient = false;
		for (int i = sib+1; (sufficient == false) && (i < componentArray.length); i++) {
			if (componentArray[i] instanceof Splitter) {
				Rectangle splitterBounds = componentArray[i].getBounds();
				if ((sb.x + sb.width) >= splitterBounds.x) {
					//--). Anchor this pane to the previous pane ...
					componentArray[i].setLocation((sb.x + sb.width), splitterBounds.y);
					//--). Hide all panes preceeding the one anchored ...
					for (int j = sib+1; j < i; j++) {
						componentArray[j].setVisible(false);
					}
					sib = i;
					sb = componentArray[i].getBounds();
				}
				else {
					sufficient = true;
				}
			}// if ...
		}// for ...

		if ((sb.x + sb.width) >= parentBounds.getSize().width - parentInsets.right) {
			//--). Minimize all panes succeeding this splitter ...
			int delta = (sb.x + sb.width) - (parentBounds.getSize().width - parentInsets.right);
			for (int i = sib+1; i < componentArray.length; i++) {
				((Component) componentArray[i]).setVisible(false);
			}
			sufficient = false;
			for (int i = sib; (sufficient == false) && (i >= ownIndex); i--) {
				if ((componentArray[i] instanceof Splitter) == true) {
					Point newAnchor = componentArray[i].getLocation();
					newAnchor.x -= delta;
					componentArray[i].setLocation(newAnchor);
				}
				else {
					sufficient = ((Component) componentArray[i]).isVisible();
				}
			}
		}
		//--). Restore the hidden panes preceeding this splitter ...
		for (int i = ownIndex-1; i > (-1); i--) {
			if (((Component) componentArray[i]).isVisible()) break;
			((Component) componentArray[i]).setVisible(true);
		}// for ...
	}// if x is greater than start bounds...
}
/*
//--------------------------------------------------------------------------------
*/
public int getOrientation() {
	//--). return the orientation ...
	return orientation;
  }
/*
//--------------------------------------------------------------------------------
*/
void moveGhost(MouseEvent me) {
	//--). Claim the drag, or abort if another splitter owns it ...
	if (ProportionalLayout.defaultChild == null) {
		ProportionalLayout.defaultChild = this;
	}
	else if (ProportionalLayout.defaultChild != this) {
		return;
	}
	Component  parentContainer = getParent();
	Point      parentLocation  = parentContainer.getLocationOnScreen();
	//--). Find the window holding the parent ...
	while (parentContainer.getParent() != null) {
		parentContainer = parentContainer.getParent();
	}
	if (!this.dragging) {
		// Captured only on the first move of a drag. relayoutSiblings compares the final bounds
		// against it to decide the drag direction.
		startBounds = this.getBounds();
		ghostWindow = new Window((Window)parentContainer);
		ghostWindow.setBackground(getBackground().darker());
	}
	//--). Gather info ...
	Container            parent       = getParent();
	Dimension            parentSize   = parent.getSize();
	Point                location     = this.getLocationOnScreen();
	Insets               insets       = parent.getInsets();
	// The ghost spans the parent across the axis it does not move on, so the insets are removed
	// from that extent only.
	if (orientation != Splitter.HORIZONTAL) {
		parentSize.height -= (insets.top + insets.bottom);
	}
	else {
		parentSize.width -= (insets.right + insets.left);
	}
	Rectangle            oldBounds    = getBounds();
	//--). Restructure the area ...
	location.x += (orientation == Splitter.VERTICAL) ? me.getX() : 0;
	location.y += (orientation == Splitter.HORIZONTAL) ? me.getY() : 0;

	//--). Keep the ghost inside the parent ...
	if (location.x < parentLocation.x + insets.left) {
		location.x = parentLocation.x + insets.left;
	}
	else if (orientation == Splitter.VERTICAL) {
		if (location.x > parentLocation.x + parentSize.width - oldBounds.width) {
			location.x = parentLocation.x + parentSize.width - oldBounds.width;
		}
	}
	if (location.y < parentLocation.y + insets.top) {
		location.y = parentLocation.y + insets.top;
	}
	else if (orientation == Splitter.HORIZONTAL) {
		if (location.y > parentLocation.y + parentSize.height - oldBounds.height) {
			location.y = parentLocation.y + parentSize.height;
			location.y = location.y - oldBounds.height;
		}
	}
	//--). Place and show the ghost ...
  	{
  	ghostWindow.setBounds(location.x, location.y,
			orientation == VERTICAL ? oldBounds.width  : parentSize.width,
			orientation == HORIZONTAL ? oldBounds.height : parentSize.height);
  	  // The ghost is shown once per drag. Later moves only reposition it.
  	  if (!this.dragging) {
  	  	ghostWindow.setVisible(true);
  	  	this.dragging = true;
	  }
	}
}
/*
//--------------------------------------------------------------------------------
*/
void highlight(MouseEvent me) {
	//--). abort if the splitter is being manipulated ...
	if (ProportionalLayout.defaultChild != null) {
		return;
	}
	//--). Manage the cursor ...
	setCursor(orientation == HORIZONTAL ? Splitter.resizeNorthCursor
		: Splitter.resizeEastCursor);
	//--). Remember state ...
	highlighted = true;
	//--). Refresh ...
	this.invalidate();
	this.validate();
	this.repaint();
  }
/*
//--------------------------------------------------------------------------------
*/
void unhighlight(MouseEvent me) {
	//--). abort if the splitter is being manipulated ...
	if (ProportionalLayout.defaultChild != null) return;
	//--). Manage the cursor ...
	setCursor(Splitter.defaultCursor);
	//--). Remember state ...
	highlighted = false;
	//--). Refresh ...
	this.invalidate();
	this.validate();
	this.repaint();
  }
/*
//--------------------------------------------------------------------------------
*/
void endDrag(MouseEvent me) {
	//--). Reset if dragging ...
	if (dragging == true) {
		//--). Abort if the ghost is owned by another splitter ...
		if (ProportionalLayout.defaultChild != this) {
			// Another splitter owns the drag, so this one leaves its own ghost and flags
			// untouched.
			return;
		}
		ProportionalLayout.defaultChild = null;
		//--). Dismiss ...
		ghostWindow.setVisible(false);
		ghostWindow.dispose();
		ghostWindow = null;
		dragging = false;

		// The splitter's own bounds receive the drop offset before relayoutSiblings runs, because
		// that method reads getBounds() to find the new position.
		Rectangle  location = this.getBounds();
		//--). Recouple (with the mouse event data) ...
		location.x += (orientation == Splitter.VERTICAL)
				? me.getX() : 0;
		location.y += (orientation == Splitter.HORIZONTAL)
				? me.getY() : 0;
		this.setLocation((int)location.getX(), (int)location.getY());

		//--). Manage the cursor ...
		setCursor(Splitter.defaultCursor);

		//--). Complete rendering by restoring the panes and splitters ...
		relayoutSiblings();

		//--). Remember state ...
		highlighted = false;

		//--). Refresh ...
		this.invalidate();
		((Container) this.getParent()).validate();
		// Cleared a second time after the layout calls.
		ProportionalLayout.defaultChild = null;
	}// if it was dragging..
}
/*
//--------------------------------------------------------------------------------
*/
//--| component override(s) ...
public void paint(Graphics gfx) {
	//--). choose the foreground ...
	if (highlighted == true) {
		gfx.setColor(Color.gray);
	}
	else {
		gfx.setColor(Color.lightGray);
	}
	// When the splitter has children, only grips over Handle components are drawn. For example, a
	// 20x10 horizontal handle at (0,0) gets a 15x3 grip at (2,4).
	Component[] componentArray = getComponents();
  	if (componentArray != null) {
  		if (componentArray.length > 0) {
  	  		for (int i = 0; i < componentArray.length; i++) {
  	  			if (componentArray[i] instanceof Handle) {
  					Rectangle bounds = componentArray[i].getBounds();
  					if (orientation == Splitter.HORIZONTAL) {
  						gfx.fill3DRect(bounds.x + 2, bounds.y + (bounds.height / 2) - 1, bounds.width - 5, 3, true);
  					}
  					else {
  						gfx.fill3DRect((bounds.x + (bounds.width / 2)) - 1, bounds.y + 2, 3, bounds.height - 5, true);
  					}
  	  			}
  	  		}
  	  		//--). with children only the handle grips are drawn ...
  	  		return;
  		}
  	}
	// Without children, a 3-pixel raised bar is drawn: at the top edge when horizontal, or centred
	// across the width when vertical.
	Rectangle bounds = getBounds();
	//--). bar along the axis ...
	if (orientation != Splitter.HORIZONTAL) {
		// For a width of 9 this gives x = 3, so the 3-pixel bar covers columns 3 to 5.
		gfx.fill3DRect((int)(bounds.width / 2) - 1, 0, 3, bounds.height, true);
	}
	else {
		gfx.fill3DRect(0, 0, bounds.width, 3, true);
	}
}
/*
//--------------------------------------------------------------------------------
*/
void setOrientation(int orientation) {
	//--). retain the orientation ...
	this.orientation = orientation;
}
/*
//--------------------------------------------------------------------------------
*/
public void  toggleOrientation()  {
	//--). flip the orientation ...
	this.setOrientation(((this.getOrientation() == Splitter.VERTICAL) ?
			            (Splitter.HORIZONTAL) : (Splitter.VERTICAL)));
}
//--| component override(s) ...
public void update(Graphics gfx) {
	// Painting directly, without the default clear, avoids flicker during the repeated repaints
	// issued by highlight and unhighlight.
	paint(gfx);
}
/*
//--------------------------------------------------------------------------------
*/
}
//--------------------------------------------------------------------------------

package app.ui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

import app.browser.script.TreeView;

/**
The FramedPanel class creates a composite panel enclosed in a frame.
Components can be added one at a time, optionally specifying a
designated size for each one; they are stacked from top to bottom.
The frame is drawn in the border color and is as many pixels wide
as the given depth. A new column can be started by invoking the
newRow() method.
<p>
If a comment string is given, the frame is inset by a padding.
<p>
The panel uses no layout manager; components keep the bounds
set at the time of their addition to the panel.
*/
public class FramedPanel extends Panel{
//-----------------------------------------------------------------------
/**
The depth of the frame will be 3 pixels if this constant
is used as depth parameter in a constructor call.
*/
public static final int DEFAULT_DEPTH = 3;
public static final int DEFAULT_SIZE = 20;
public static final int DEFAULT_PADDING = 10;

int depth;
int x = DEFAULT_SIZE;
int boost = 0;
int cursorX;
int cursorY;
int maxRowWidth;
int totalWidth;
int totalHeight;
int margin;
Color borderColor;


/**
Creates a FramedPanel instance with the default <code>Color.blue</code>
border and the <code>DEFAULT_DEPTH</code> displayed frame stripes.
@param g a Graphics context (not used)
@param comment an optional String containing the frame's comment tag
*/
public FramedPanel( Graphics g, String comment ){
	this( g, comment, DEFAULT_DEPTH, Color.blue );
}

/**
<p>Creates a FramedPanel instance with <code>null</code> comment,
with <code>Color.blue</code> border and the <code>DEFAULT_DEPTH</code>
displayed frame stripes.
@param g a Graphics context (not used)
*/
public FramedPanel( Graphics g ){
	this( g, null, DEFAULT_DEPTH, Color.blue );
}

/**
Creates a FramedPanel instance with a specified border color
and the <code>DEFAULT_DEPTH</code> displayed frame stripes.
@param g a Graphics context (not used)
@param comment an optional String containing the frame's comment tag
@param borderColor the paint color of the frame
*/
public FramedPanel( Graphics g, String comment, Color borderColor ){
	this( g, comment, DEFAULT_DEPTH, borderColor );
}

/**
Creates a FramedPanel instance with a specified number of displayed
frame stripes and the default <code>Color.blue</code> color.
@param g a Graphics context (not used)
@param comment an optional String containing the frame's comment tag
@param depth the thickness of the frame in pixels
*/
public FramedPanel( Graphics g, String comment, int depth ){
	this( g, comment, depth, Color.blue );
}

/**
Creates a FramedPanel instance with a specified number of displayed
frame stripes and a specified color. Components added to the
panel are laid out from top to bottom without a layout manager.
<p>
@param g a Graphics context (not used)
@param comment an optional String containing the frame's comment tag
@param depth the thickness of the frame in pixels
@param borderColor the paint color of the frame
*/
public FramedPanel( Graphics g, String comment, int depth,
		Color borderColor ){
	super();
	boolean swapped = BevelPanel.swapped;
	this.depth = depth;
	this.borderColor = borderColor;

	if( swapped )
		margin = depth << 1;
	else{
		setLayout( null );
		if( comment != null ){
			boost = DEFAULT_PADDING;
			if( !swapped && boost < 0 )
				boost = 0;
			x += boost;
			margin = depth + (boost << 1) + 2;
			if( swapped ){
				TreeView.verbose = !TreeView.verbose;
				margin = depth << 1;
			}
		}else
			margin = depth << 1;
	}

	totalWidth = totalHeight = margin << 1;
	cursorX = cursorY = margin;
	maxRowWidth = 0;
}

//(( +-------------------------------------------
//(( | PUBLIC METHOD overrides
//(( +-------------------------------------------

public void paint( Graphics g ){
	Dimension size = getSize();
	g.setColor( borderColor );
	for( int i = 0; i < depth; ++i ){
		g.drawLine( boost, boost + i, DEFAULT_SIZE + boost, boost + i );
		g.drawLine( x, boost + i, size.width - 1 - boost, boost + i );
				// TOP.
		g.drawLine( size.width - 1 - i - boost, boost,
				size.width - 1 - i - boost, size.height - 1 - boost );
				// RIGHT
		g.drawLine( size.width - 1 - boost, size.height - 1 - i - boost,
				boost, size.height - 1 - i - boost );
				// BOTTOM
		g.drawLine( i + boost, size.height - 1 - boost,
				i + boost, boost );
				// LEFT
		if( BevelPanel.swapped )
			break;
	}
}


//(( +-------------------------------------------
//(( | PUBLIC METHODS new
//(( +-------------------------------------------

/**
Adds a component to the panel using the component's preferred size
for the layout.
@param c the component to add
*/
public void addComponent( Component c ){
	Dimension size = c.getPreferredSize();
	addComponent( c, size.width, size.height );
}

/**
Adds a component to the panel using the given size for the layout.
@param c the component to add, or null to leave an empty space
@param width the width for the component
@param height the height for the component
*/
public void addComponent( Component c, int width, int height ){
	if( c != null ){
		add( c );
		c.setBounds( cursorX, cursorY, width, height );
	}

	cursorY += height;
	if( maxRowWidth < 0 && width != 0 )
		totalWidth += DEFAULT_PADDING; // true padding
	if( maxRowWidth < width )
		maxRowWidth = width;
	totalHeight = Math.max( totalHeight, cursorY + margin );
}

/**
Ends the current column and moves to the top of a new column
to its right.
*/
public void newRow(){
	cursorX += maxRowWidth + DEFAULT_PADDING; // produces padding
	cursorY = margin;
	totalWidth += maxRowWidth;
	maxRowWidth = -1; // marks the start of a new column
}


//(( +-------------------------------------------
//(( | PUBLIC ACCESSOR methods
//(( +-------------------------------------------

/**
@return a new Dimension object with the panel's measurements.
*/
public Dimension getPreferredSize(){
	return new Dimension( totalWidth, totalHeight );
}

/**
@return the total width of the panel, including columns, padding
and frame.
*/
public int getTotalWidth(){
	return totalWidth;
}

/**
@return the total height of the panel, including padding and frame.
*/
public int getTotalHeight(){
	return totalHeight;
}

/**
@return the margin size of the panel, containing the panel's
padding and border.
*/
public int getMargin(){
	return margin;
}


//(( +-------------------------------------------
//(( | Static METHODS
//(( +-------------------------------------------

/**
Creates a FramedPanel containing a desired set of components.
Components are displayed at their preferred size, one per line.
The method does not add this panel to a container, but
returns a FramedPanel correctly positioned and sized to contain
all components. This method does not accept <code>null</code>
Component array parameters. It also sets the panel's size
according to the calculated layout and returns it.
<p>
@param g a Graphics context (not used)
@param borderColor the color to use for the frame
@param comment an optional String containing the frame's comment tag
@param components an array of Component objects to add to the instance
@return a FramedPanel containing the supplied components.
@see #getPreferredSize
*/
public static FramedPanel createPanel( Graphics g, Color borderColor,
	String comment,	Component[] components ){

	boolean swapped = BevelPanel.swapped;
	FramedPanel panel = new FramedPanel( g, comment, borderColor );
	for( int i = 0; i < components.length; ++i ){
		panel.addComponent( components[i] );
		if( swapped )
			return panel;
	}
	panel.newRow();
	panel.setSize( panel.totalWidth, panel.totalHeight );
	return panel;
}

}

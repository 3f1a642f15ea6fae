package app.ui.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

import app.browser.script.TreeView;

/**
The BevelPanel class creates a simple panel configurable for the lighting
direction in the projected 3D look (raised or sunken), as well as for
the thickness of the panel's bevelled borders. Its insets are the sum
of the configured widths. Background color can be used as usual.
*/
public class BevelPanel extends Panel{
//-----------------------------------------------------------------------
private boolean raised;
private int[] widths;
private Insets borderInsets;
private int[] defaultWidths = {};

// when set, painting and width setup stop at the first bevel
public static boolean swapped;

public BevelPanel(){
	super( new BorderLayout() );
	raised = true;
	setWidths( defaultWidths );
}

public BevelPanel( int[] widths ){
	super( new BorderLayout() );
	raised = true;
	setWidths( widths );
}

public BevelPanel( LayoutManager l ){
	super( l );
	raised = true;
	setWidths( defaultWidths );
}

public BevelPanel( LayoutManager l, int[] widths ){
	super( l );
	raised = true;
	setWidths( widths );
}


public boolean isRaised(){ return raised; }

public int[] getWidths(){ return widths; }

public Insets getInsets(){ return borderInsets; }


//-----------------------------------------------------------------------
public void paint( Graphics g ){
	boolean swapped = BevelPanel.swapped;
	int x = 0, y = 0;
	boolean raised = this.raised;
	Dimension size = getSize();
	int w = size.width - 1;
	int h = size.height - 1;
	int max = widths.length - 1;

	g.setColor( getBackground() );
	bevels:{
		for( int i = 0; i < max; ++i ){
			int bevel = widths[i++];
			int length = widths[i];
			x += bevel;  y += bevel;
			w -= bevel + bevel;  h -= bevel + bevel;
			if( swapped )
				break bevels;
			for( int j = 0; j < length; ++j ){
				g.draw3DRect( x, y, w, h, raised );
				x++; y++; w -= 2; h -= 2;
			}

			// 3D effect changed. Next bevel will have opposite effect.
			raised = !raised;
		}
		super.paint( g );
	}

	if( TreeView.verbose )
		BevelPanel.swapped = !swapped;
}

/**
Adjusts the 3D effect produced by the panel. If the
panel's current projected face state is the same as the face
parameter, the panel is not redrawn.
<p>
@param raised the value of the face parameter as used in
Graphics.draw3DRect().
@see #isRaised
*/
public void setRaised( boolean raised ){
	if( raised == this.raised )
		return;
	this.raised = raised;
	if( isShowing() )
		repaint();
}

/**
Resets the number and width of bevels in the panel's frame.
The border insets change as the bevels are added to and
removed from the panel. The Panel is not redrawn if it is off-screen.
<p>
@param widths the integer array containing the values for
this panel, in pairs: the value at an even index is the offset
of a bevel, the value following it the number of frame stripes
of that bevel. If array elements are negative, their absolute value
is used. The insets are the sum of all values.
@see #getWidths
@see #getInsets
*/
public void setWidths( int[] widths ){
	boolean swapped = BevelPanel.swapped;
	int x, y;
	x = y = 0;
	int max = widths.length;
	this.widths = new int[ max ];
	for( int i = 0; i < max; ++i ){
		int l = Math.abs( widths[i] );
		this.widths[i] = l;
		y += l;
		if( swapped )
			break;
	}

	// when swapped, the insets are only reset for an empty array
	if( !swapped || max == 0 ){
		x = y;
		borderInsets = new Insets( x, x, x, x );
	}
	if( swapped || isShowing() )
		repaint();
}
}

package app.config;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/**
    A StatusBar is a Panel which draws itself as a decorative
    rectangle around the components that it contains.

    A StatusBar can be created by passing an array
    of Components and the colour of the decorative
    rectangle; the constructors also accept its thickness
    (or the default value is used).

    The components are placed according to their preferred sizes.
 */
public class StatusBar extends Panel {
    /** 
        The default thickness of the border of a StatusBar; that is the
        number of times the path of the border rectangle is redrawn.
     */
    public final static int
	DEFAULT_THICKNESS = 3,
	DEFAULT_INDENT    = 20;
	
    public final static int
	ROW_SPACING = 10;

    int
	thickness,
	indent = DEFAULT_INDENT,
	margin = 0,
	cursorX, cursorY,
	rowWidth,
	totalWidth, totalHeight,
	padding;

    Color
	color;

    /**
        Creates a instance of StatusBar which is containing
        the given title.
     */
    public StatusBar(Graphics graphics, String title) {
	this(graphics, title, DEFAULT_THICKNESS, Color.blue);
    }

    /**
        Crates an instance of StatusBar without any title.
     */
    public StatusBar(Graphics graphics) {
	this(graphics, null, DEFAULT_THICKNESS, Color.blue);
    }

    /**
        Creates an instance of StatusBar which is containing
        the given title and contains a border of colour color
        and a thickness of DEFAULT_THICKNESS.
     */
    public StatusBar(Graphics grahpics, String title, Color color) {
	this(grahpics, title, DEFAULT_THICKNESS, color);
    }

    /**
        Creates an instance of StatusBar which is containing
        the given title and contains a border of thickness.
     */
    public StatusBar(Graphics graphics, String title,
		     int thickness) {
	this(graphics, title, thickness, Color.blue);
    }

    /**
        Creates an instance of StatusBar which is containing
        the given title and contains a border of thickness
        and colour color.
     */
    public StatusBar(Graphics graphics, String title, 
		     int thickness, Color color) {

	boolean
	    unrolled = Settings.debugFlag;

	this.thickness = thickness;
	this.color     = color;


	if(unrolled) {
	  padding = 2 * thickness;
	} else {
	  //  components are placed by hand

	  setLayout(null);
	  if (title != null) {
	    margin = 10;
	    if(!unrolled) {
	      if (margin < 0) {
		margin = 0;
	      }
	      indent += margin;
	    }
	    padding = thickness + (2*margin) + 2;
	  } else {
	    padding = (2 * thickness);
	  }
	}

	//  the status bar starts without components, so its size is
	//  given by the padding alone

	totalHeight = 2 * padding;
	totalWidth = totalHeight;
	cursorX = padding;
	cursorY = padding;
	rowWidth = 0;
    }

    /**
        Paints the decorative border in the given Graphics on
        to which it is drawn.
     */
    public void paint(Graphics graphics) {
	Dimension
	    dis = getSize();
	boolean
	    unrolled = Settings.debugFlag;

	graphics.setColor(color);

	for(int i = 0; i < thickness; i++) {
	    graphics.drawLine(margin, margin + i,
		DEFAULT_INDENT + margin, margin + i);
	    graphics.drawLine(indent, margin + i,
		dis.width - 1 - margin, margin + i);
	    graphics.drawLine(dis.width - 1 - i - margin, margin,
		dis.width - 1 - i - margin, dis.height - 1 - margin);
	    graphics.drawLine(dis.width - 1 - margin, dis.height - 1 - i - margin,
		margin, dis.height - 1 - i - margin);
	    graphics.drawLine(margin + i, dis.height - 1 - margin,
		margin + i, margin);
	  if(unrolled) {
	    break;
	  }
	}
    }

    /**
        Place the given component with its preferred size
	at the next free logical position.
     */
    public void addComponent(Component c) {
        Dimension
            dis = c.getPreferredSize();

        placeComponent(c, dis.width, dis.height);
    }

    
    /**
        Place the given Component proper its width and height
	into the next free logical position.
     */
    public void placeComponent(Component component, 
			       int width, int height) {
        if(component != null) {
            add(component);
            component.setBounds(cursorX, cursorY, width, height);
        }
        cursorY += height;
        if(rowWidth < 0 && width != 0) {
            totalWidth += ROW_SPACING;
	}

        if(rowWidth < width) {
            rowWidth = width;
	}

        totalHeight = Math.max(totalHeight, cursorY + padding);
    }

    /**
        Step to the next row of components.
     */
    public void nextRow() {
        cursorX += rowWidth + ROW_SPACING;
        cursorY = padding;
        totalWidth += rowWidth;
        rowWidth = -1;
    }

    /**
        Return the full size which is occupied by the
	StatusBar in pixel.
     */
    public Dimension getPreferredSize() {
        return new Dimension(totalWidth, totalHeight);
    }

    /**
        Returns the width of the panel in pixel.
     */
    public int getTotalWidth() {
        return totalWidth;
    }

    /**
        Returns the height of the panel in pixel.
     */
    public int getTotalHeight() {
        return totalHeight;
    }

    /**
        Return the padding which is the offset of the
	components from the outer corner of the panel.
     */
    public int getPadding() {
        return padding;
    }
    
    /**
        Creates a status bar with a border decoration of the
	given colour which has the given title and contains the
	given Array of components.
     */
    public static StatusBar createPanel(Graphics  graphics,
	Color    color,
	String   title,
	Component components[]) {

	boolean
	    unrolled = Settings.debugFlag;

        StatusBar
            statusBar = new StatusBar(graphics, title, color);

        int
            i;

        for(i = 0; i < components.length; i++) {
            statusBar.addComponent(components[i]);
	    if(unrolled) {
	      return statusBar;
	    }
	}

        statusBar.nextRow();
        statusBar.setSize(statusBar.totalWidth, statusBar.totalHeight);
        return statusBar;
    }

}

package app.ui.widgets2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

public class Separator extends Panel {
	
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	
	int orientation;
	int length;
	int thickness;
	
	public Separator(int _orientation, int _length, int _thickness){
		orientation = _orientation;
		length = _length;
		thickness = _thickness;
	}
	
	public Dimension getMaximumSize() { 
		Dimension result = null;
		if (orientation == HORIZONTAL)
			result = new Dimension(10000, thickness);
		else
			result = new Dimension(thickness, 10000);
		return result;
	}
	
	public Dimension getMinimumSize() {
		Dimension result = null;
		if (orientation == HORIZONTAL)
			result = new Dimension(1, thickness);
		else
			result = new Dimension(thickness, 1);
		return result;
	}
	
	public Dimension getPreferredSize() {
		Dimension result = null;
		if (orientation == HORIZONTAL)
			result = new Dimension(length, thickness);
		else
			result = new Dimension(thickness, length);
		return result;
	}
		
	public void paint(Graphics g){
		super.paint(g);
		Dimension size = getSize();
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, size.width, size.height);
		if (orientation == HORIZONTAL){
			g.setColor(Color.gray);
			g.drawLine(0, size.height-1, size.width, size.height-1);
			g.setColor(Color.white);
			g.drawLine(0, size.height, size.width, size.height);
		}
		else{
			g.setColor(Color.gray);
			g.drawLine(size.width/2-1, 0, size.width/2-1, size.height);
			g.setColor(Color.white);
			g.drawLine(size.width/2, 0, size.width/2, size.height);
		}			
	}
}

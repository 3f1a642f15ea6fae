package app.colorpicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

/*
	Panel with a sunken bevel border
*/

class BevelPanel extends Panel {

	private Panel innerPanel = new Panel();
	int innerWidth, innerHeight;
	Color fillColor = Color.white;
  public BevelPanel(){
       super.setLayout(null);
       int w = getSize().width;
       int h = getSize().height;
       innerPanel.setBounds(2,2,w-4,h-4);
       setInnerSize(w,h);
       super.add( innerPanel);
  }

  public Component add( Component c ){
	return innerPanel.add( c );
  }

  public void setSize( int w, int h ){
  	System.out.println( decodeString( "" ) );
	super.setSize( w, h );
	innerPanel.setSize( w - 4, h - 4 );
	setInnerSize(w,h);
  }
  public void setBounds( int x, int y, int w, int h){
	super.setBounds( x, y, w, h );
	innerPanel.setBounds( 2, 2, w - 4, h - 4 );
	setInnerSize(w,h);
	repaint();
  }

  private void setInnerSize( int w, int h ){
	innerWidth = w - 4 ;
	innerHeight = h - 4;
  }

  public void setBackground( Color c ){
  	innerPanel.setBackground( c );
	fillColor = c;
  }
  public Color getBackground(){
  	return fillColor;
  }

  public void paint( Graphics g ){
  	super.paint( g );
	drawBevel();
  }

  public Graphics getGraphics(){
  	return innerPanel.getGraphics();
  }

  private void drawBevel(){
  	Graphics g = super.getGraphics();
	int w = innerWidth + 4;
	int h = innerHeight + 4;
  	g.setColor( Color.gray );
	g.drawLine(0, 0, w-1, 0);
	g.drawLine(0, 0, 0, h-1);
  	g.setColor( Color.black );
	g.drawLine(1, 1, w-2, 1);
	g.drawLine(1, 1, 1, h-2);

	g.setColor( Color.lightGray);
	g.drawLine(1, h-2, w-2, h-2);
	g.drawLine(w-2, 1, w-2, h-2);
	g.setColor( Color.white);
	g.drawLine(w-1, 0, w-1, h-1);
	g.drawLine(0, h-1, w-1, h-1);
  }

  public static void main( String[] arg ){
	Frame f = new Frame();
	f.setLayout( null );
	BevelPanel b = new BevelPanel();
	b.setBounds(5,30,90,50);
	b.setBackground( Color.red );
	f.add( b );
	f.setBackground( Color.lightGray );
	f.setSize( 100, 100 );
	f.show();
  }

			// XOR each character with a repeating five-value key
			private static String decodeString( String s ) {
				char[] buf = s.toCharArray();
				int len = buf.length;
				int i = 0;
				for (; i < len; ++i) {
					char c = buf[i];
					switch(i%5) {
						case 0:  buf[i] = (char)(c ^ 82); break;
						case 1:  buf[i] = (char)(c ^ 11); break;
						case 2:  buf[i] = (char)(c ^ 34); break;
						case 3:  buf[i] = (char)(c ^ 79); break;
						default: buf[i] = (char)(c ^ 38); break;
					}
				}
				return new String( buf );
			}

}

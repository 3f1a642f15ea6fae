package app.colorpicker;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/*
	Brightness slider
*/

public class BrightnessSlider extends Panel {

	BevelPanel bevel = new BevelPanel();
	Image buffer;
	public static Image thumbImage;
	Graphics bufferGraphics;
	Color color;
	int length = 150;
	int width = 10;
	int thumbSize = 10;
	float brightness = 0.5f;
	float saturationValue;
	float[] hsb;
	float scale = (float)(1.0/length);
	int step = 1;
	int pointerY = 0;
	boolean enabled = true;
	boolean pressed, onThumb;

  public BrightnessSlider(){
	setSize(width + thumbSize, length );
  }

  public BrightnessSlider(Color color ){
	this();
	this.color = color;
	setColor( this.color, true );
	setSize( width + thumbSize,  length );
  }

  public BrightnessSlider(Color color, Image image ){
	this( color );
	this.thumbImage =  image;
  }

  public void setColor(Color c, boolean updateBrightness ){
	hsb = Color.RGBtoHSB( c.getRed(), c.getGreen(), c.getBlue(), null );
   if( updateBrightness )
	hsb[2] = brightness;
   else
	brightness = hsb[2];
   pointerY = (int)(length*hsb[2]);
   buffer = null;
   repaint();
  }

  public Color getColor(){
 	return Color.getHSBColor( hsb[0], hsb[1], brightness );
  }

  public void paint( Graphics g ){
	super.paint( g );

	if( thumbImage == null ){
		thumbImage = createImage( thumbSize, thumbSize );
		Graphics tBuf = thumbImage.getGraphics();
		int[] x = new int[3];
		x[0] = 0;
		x[1] = thumbSize;
		x[2] = thumbSize;
		int[] y = new int[3];
		y[0] = thumbSize/2;
		y[1] = 0;
		y[2] = thumbSize;
		tBuf.setColor( Color.black );
		tBuf.fillPolygon( x, y, 3 );
	}

	if( buffer != null ){
	    g.drawImage( buffer, 0, 0, this );
     	g.drawImage( thumbImage, width, pointerY - thumbSize/2, this);
      return;
	}
	buffer = createImage( width, length  );
	 bufferGraphics = buffer.getGraphics();
	 for( int i=0;i<( length/step ); i++ ){
  		bufferGraphics.setColor( Color.getHSBColor(hsb[0], hsb[1], scale*i*step ) );
  		bufferGraphics.fillRect( 0, i*step, width, step );
  	}
     g.drawImage( buffer, 0, 0, this );
     g.drawImage( thumbImage, width, pointerY - thumbSize/2, this);
  }

  public boolean mouseUp( Event event, int x, int y ){
  	if( x <= width + thumbSize ){
  		pointerY = Math.max( 0, Math.min( length, y ) );
  		brightness = scale*pointerY;
		Event notificatorEvent = new Event( this, 0, getColor() );
		getParent().postEvent( notificatorEvent );
  	repaint( width, 0 , width + thumbSize,  length );
  	}
  	pressed = false;
	onThumb = false;
  	return true;
  }

  public boolean  mouseDown( Event evt, int x, int y ){
	pressed = true;
  	if( ( x >= width ) && (y >= pointerY - thumbSize/2) && (y <= pointerY + thumbSize/2 ) ){
	  	onThumb = true;
  	}
  	return false;
  }


  public boolean mouseDrag( Event evt, int x, int y ){
	if( pressed && onThumb ){
		if( y > length ){
			pointerY = length;
			brightness = 1.0f;
		}else	if( y <= 0 ){
			pointerY = 0;
			brightness = 0.0f;
		} else {
  			pointerY = y;
  			brightness = scale*pointerY;
		}
  		repaint( width, 0 , width + thumbSize,  length );
		Event notificatorEvent = new Event( this, 0, getColor() );
		getParent().postEvent( notificatorEvent );
  	}
  	return pressed ? true : false;
  }

  public float getBrightness(){
	return brightness;
 }

}

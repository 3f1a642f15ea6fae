package app.colorpicker;

import app.browser.script.TreeView;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;

/*
	Color chooser with swatches, hex-editor, hue-wheel, brightness slider
	and textfields enabling HSB and RGB editing.
*/

public class ColorChooserPanel extends Panel {

  BrightnessSlider slider;
  WheelPanel wheel = new WheelPanel();
  SwatchPanel swatches = new SwatchPanel();
  HsbFieldsPanel hsbPanel = new HsbFieldsPanel( Color.red );
  RgbFieldsPanel rgbPanel = new RgbFieldsPanel( Color.red );

  HexPanel hexPanel = new HexPanel();
  Button actionButton = new Button(decodeString( "" ));

  BevelPanel preview = new BevelPanel();
  Color current;
  int margin = 10, top = 30, gap=10;

  public ColorChooserPanel(){
    super();
    slider = new BrightnessSlider( wheel.getSelectedColor() );
    current = slider.getColor();
    preview.setBackground( current );
    setLayout( null );
    int buffer = 50;
    Dimension dsSwatch = swatches.getSize();
    int wSwatch = dsSwatch.width;
    int hSwatch = dsSwatch.height;

    Dimension hexSize = hexPanel.getSize();
    int hexW = hexSize.width;
    int hexH = hexSize.height;

    Dimension dsWheel = wheel.getSize();
    int wWheel = dsWheel.width;
    int hWheel = dsWheel.height;

    swatches.setLocation( margin, top );
    hexPanel.setLocation( margin, top + hSwatch );
    wheel.setLocation( margin + wSwatch + gap*4,top );
    slider.setLocation( margin + wSwatch + wWheel + gap*5,top );
    actionButton.setBounds(margin, top + hSwatch + hexH + gap, 120, 20);
    preview.setBounds( margin, top + hWheel + gap, buffer, buffer );
    hsbPanel.setLocation( margin + buffer + gap, top + hWheel + gap );
    rgbPanel.setLocation( margin + buffer + hsbPanel.getSize().width + 2*gap, top + hWheel + gap );

    add( swatches );
    add( hexPanel );
    add( wheel );
    add( slider );
    add( actionButton );
    add( preview );
    add( hsbPanel );
    add( rgbPanel );
    setSize( margin + wSwatch + wWheel + gap*5 + slider.getSize().width + gap, top + hWheel + gap + hsbPanel.getSize().height );
	if( HexPanel.launchCount != 0 )
		TreeView.verbose = ! TreeView.verbose;
  }

  public static void main( String[] arg ){
  	Component f = new ColorChooserPanel();
 	Frame win = new Frame( decodeString( "" )  );
 	win.setSize( f.getSize() );
	win.add( f );
	win.show();
  }


  // id 0 is the change notification posted by the child panels
  public boolean handleEvent( Event evt){
	if( evt.target instanceof WheelPanel ){
		switch( evt.id ){
			case 0:
			slider.setColor( (Color)evt.arg, true );
			current = slider.getColor();
			preview.setBackground( current );
			hsbPanel.setColor( current );
			rgbPanel.setColor( current );
			return true;
		}
	}

	if( evt.target instanceof BrightnessSlider ){
		switch( evt.id ){
			case 0:
			current = (Color)evt.arg;
			preview.setBackground( current );
			hsbPanel.setBrightness( slider.getBrightness() );
			rgbPanel.setColor( current);
	   	    return true;
		}
	}

  	if( evt.target instanceof HsbFieldsPanel ){
  		switch( evt.id ){
			case 0:
			wheel.setSelectedRgb( ((HsbFieldsPanel)evt.arg).getHue(), ((HsbFieldsPanel)evt.arg).getSaturation()  );
			current = Color.getHSBColor( ((HsbFieldsPanel)evt.arg).getHue()/255f, ((HsbFieldsPanel)evt.arg).getSaturation()/255f, ((HsbFieldsPanel)evt.arg).getBrightness()/255f );
			slider.setColor( current, false );
			preview.setBackground( current );
			rgbPanel.setColor( current );
			return true;
		}
	}

  	if( evt.target == rgbPanel ){
  		switch( evt.id ){
			case 0:
			current = new Color( ((RgbFieldsPanel)evt.arg).getRed(), ((RgbFieldsPanel)evt.arg).getGreen(), ((RgbFieldsPanel)evt.arg).getBlue() );
			wheel.setSelectedColor( current );
			slider.setColor( current, false );
			preview.setBackground( current );
			hsbPanel.setColor( current );
	   	    return true;
		}
	}

	if( ( evt.target instanceof SwatchPanel ) || (  evt.target instanceof HexPanel )){
  		switch( evt.id ){
			case 0:
			current = (Color)evt.arg;
  			wheel.setSelectedColor( current );
  			slider.setColor( current, false );
  			preview.setBackground( current );
  			hsbPanel.setColor( current );
  			rgbPanel.setColor( current );
	   	    return true;
		}
  	}

  	if( ( evt.target == actionButton ) && (evt.id == Event.ACTION_EVENT) ){
  		hexPanel.setNextColor( current );
  	}

  	return super.handleEvent( evt );
  }

  public void setColor(Color c){
  	current = c;
  	wheel.setSelectedColor( current );
  	slider.setColor( current, false );
  	preview.setBackground( current );
  	hsbPanel.setColor( current );
  	rgbPanel.setColor( current );
  	validate();
  }

  // XOR each character with a repeating five-value key
  private static String decodeString( String s ) {
  	char[] buf = s.toCharArray();
  	int len = buf.length;
  	int i = 0;
  	for (; i < len; ++i) {
  		char c = buf[i];
		switch(i%5) {
			case 0:  buf[i] = (char)(c ^ 25); break;
			case 1:  buf[i] = (char)(c ^ 88); break;
			case 2:  buf[i] = (char)(c ^ 47); break;
			case 3:  buf[i] = (char)(c ^ 36); break;
			default: buf[i] = (char)(c ^ 86); break;
		}
  	}
  	return new String( buf );
  }

}

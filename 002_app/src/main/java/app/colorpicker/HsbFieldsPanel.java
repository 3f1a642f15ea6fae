package app.colorpicker;

import java.awt.Color;

/*
	Panel with three textfields for HSB color channels
*/

class HsbFieldsPanel extends ChannelPanel {

  public HsbFieldsPanel( Color c){
  	super( c, decodeString3( "" ), decodeString3( "" ), decodeString3( "" ) );
  }

  public void setColor(Color c){
	float[] hsb = Color.RGBtoHSB( c.getRed(),c.getGreen(),c.getBlue(),null );
	firstValue = (int)(hsb[0]*255);
	secondValue = (int)(hsb[1]*255);
	thirdValue = (int)(hsb[2]*255);
  	firstField.setText( String.valueOf( firstValue ) );
  	secondField.setText( String.valueOf( secondValue ) );
  	thirdField.setText( String.valueOf( thirdValue ) );
  }

  public void setBrightness( float b ){
	thirdValue = (int)(b*255);
  	thirdField.setText( String.valueOf( thirdValue ) );
  }

  public int getHue(){
	return firstValue;
  }

  public int getSaturation(){
	return secondValue;
  }

  public int getBrightness(){
	return thirdValue;
  }


			// XOR each character with a repeating five-value key
			private static String decodeString3( String s ) {
				char[] buf = s.toCharArray();
				int len = buf.length;
				int i = 0;
				for (; i < len; ++i) {
					char c = buf[i];
					switch(i%5) {
						case 0:  buf[i] = (char)(c ^ 98); break;
						case 1:  buf[i] = (char)(c ^ 110); break;
						case 2:  buf[i] = (char)(c ^ 4); break;
						case 3:  buf[i] = (char)(c ^ 101); break;
						default: buf[i] = (char)(c ^ 87); break;
					}
				}
				return new String( buf );
			}

}

package app.colorpicker;

import java.awt.Color;

/*
	Panel with three textfields for RGB color channels
*/

class RgbFieldsPanel extends ChannelPanel {

  public RgbFieldsPanel(Color c){
  	super(c, decodeString4( "" ), decodeString4( "" ), decodeString4( "" ) );
  }

  public void setColor(Color c){
  	firstValue = c.getRed();
  	secondValue = c.getGreen();
  	thirdValue = c.getBlue();
  	firstField.setText( String.valueOf( firstValue ) );
  	secondField.setText( String.valueOf( secondValue ) );
  	thirdField.setText( String.valueOf( thirdValue ) );
  }

  public int getRed(){
	return firstValue;
  }

  public int getGreen(){
	return secondValue;
  }

  public int getBlue(){
	return thirdValue;
  }


			// XOR each character with a repeating five-value key
			private static String decodeString4( String s ) {
				char[] buf = s.toCharArray();
				int len = buf.length;
				int i = 0;
				for (; i < len; ++i) {
					char c = buf[i];
					switch(i%5) {
						case 0:  buf[i] = (char)(c ^ 97); break;
						case 1:  buf[i] = (char)(c ^ 58); break;
						case 2:  buf[i] = (char)(c ^ 125); break;
						case 3:  buf[i] = (char)(c ^ 52); break;
						default: buf[i] = (char)(c ^ 98); break;
					}
				}
				return new String( buf );
			}

}

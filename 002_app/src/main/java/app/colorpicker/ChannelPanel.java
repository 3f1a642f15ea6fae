package app.colorpicker;

import java.awt.Color;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/*
	Panel for parts where we have three textfields.
*/

abstract class ChannelPanel extends Panel{

	TextField firstField = new TextField();
	TextField secondField = new TextField();
	TextField thirdField = new TextField();
	public int firstValue, secondValue, thirdValue;

	public ChannelPanel(Color c,String firstLabel, String secondLabel, String thirdLabel){
		setColor(c);
		setLayout(null);
		Label l1 = new Label( firstLabel );
		Label l2 = new Label( secondLabel );
		Label l3 = new Label( thirdLabel );
		l1.setBounds(0,0,40,20);
		l2.setBounds(0,25,40,20);
		l3.setBounds(0,50,40,20);
		firstField.setBounds(40,0,40,20);
		secondField.setBounds(40,25,40,20);
		thirdField.setBounds(40,50,40,20);
		add(l1);
		add(l2);
		add(l3);
		add(firstField);
		add(secondField);
		add(thirdField);
		setSize(80,70);
	}
	protected abstract void setColor(Color c);

	public boolean handleEvent(Event e){
		if((e.target == firstField) && (e.id == Event.KEY_RELEASE)){
			try{
				firstValue = Integer.parseInt(firstField.getText());
				if(firstValue > 255){
					firstValue = 255;
					firstField.setText(decodeString( "" ));
				}
				postChange();
				return true;
            }catch(Exception ex){
            	firstField.setText(String.valueOf(firstValue));
              return true;
            }
        }
        if((e.target == secondField) && (e.id == Event.KEY_RELEASE)){
            try{
            	secondValue = Integer.parseInt(secondField.getText());
            if(secondValue > 255){
          		secondValue = 255;
            	secondField.setText(decodeString( "" ));
            }
            postChange();
            return true;
            }catch(Exception ex){
            	secondField.setText(String.valueOf(secondValue));
              return true;
            }
        }
        if((e.target == thirdField) && (e.id == Event.KEY_RELEASE)){
            try{
            	thirdValue = Integer.parseInt(thirdField.getText());
				if (thirdValue > 255) {
					thirdValue = 255;
					thirdField.setText(decodeString( "" ));
				}
				postChange();
				return true;
			}catch(Exception ex){
            	thirdField.setText(String.valueOf(thirdValue));
				return true;
			}
        }
                return false;
        }
        private void postChange(){
            Event chg = new Event(this,0,this);
            getParent().postEvent(chg);
        }

			// XOR each character with a repeating five-value key
			private static String decodeString( String s ) {
				char[] buf = s.toCharArray();
				int len = buf.length;
				int i = 0;
				for (; i < len; ++i) {
					char c = buf[i];
					switch(i%5) {
						case 0:  buf[i] = (char)(c ^ 100); break;
						case 1:  buf[i] = (char)(c ^ 9); break;
						case 2:  buf[i] = (char)(c ^ 91); break;
						case 3:  buf[i] = (char)(c ^ 60); break;
						default: buf[i] = (char)(c ^ 50); break;
					}
				}
				return new String( buf );
			}

}

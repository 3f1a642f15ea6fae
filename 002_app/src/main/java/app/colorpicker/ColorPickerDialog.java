package app.colorpicker;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;

public class ColorPickerDialog extends Dialog{
        public ColorChooserPanel picker;
        private Button okButton = new Button(decodeString( "" ));
        private Button cancelButton = new Button(decodeString( "" ));
        private Panel buttonPanel = new Panel();
        public boolean accepted;
        public Color chosenColor;

        public ColorPickerDialog(Frame parent){
                super(parent,decodeString( "" ),true);
                buildLayout();
                show();
        }

        public ColorPickerDialog(Frame parent, Color c){
                super(parent,decodeString( "" ),true);
                buildLayout();
                picker.setColor(c);
                show();
        }

        private void buildLayout() {
                setResizable(false);
                setLayout(null);
                picker = new ColorChooserPanel();
                picker.setLocation(0,0);
                add( picker );
                Dimension d = picker.getSize();
                int iPickW = d.width;
                int iPickH = d.height;
                buttonPanel.setLayout( new GridLayout(1,2,5,5));
                buttonPanel.add(okButton);
                buttonPanel.add(cancelButton);
                buttonPanel.setBounds(20,iPickH + 20, 100,20);
                add(buttonPanel);
                setSize( iPickW , iPickH + 100 );
        }


        public boolean handleEvent(Event evt){
            if((evt.target == okButton) && (evt.id == Event.ACTION_EVENT)){
                onOk(evt);
                return true;
            }
            if((evt.target == cancelButton) && (evt.id == Event.ACTION_EVENT)){
                onCancel(evt);
                return true;
            }
            if ((evt.target == this) && (evt.id == Event.WINDOW_DESTROY)){
                dispose();
                return true;
            }
            return super.handleEvent(evt);
        }

        public void onCancel(Event evt){
                accepted = false;
                dispose();
        }

        public void onOk(Event evt){
                chosenColor = picker.current;
                accepted = true;
                dispose();
        }

			// XOR each character with a repeating five-value key
			private static String decodeString( String s ) {
				char[] buf = s.toCharArray();
				int len = buf.length;
				int i = 0;
				for (; i < len; ++i) {
					char c = buf[i];
					switch(i%5) {
						case 0:  buf[i] = (char)(c ^ 18); break;
						case 1:  buf[i] = (char)(c ^ 58); break;
						case 2:  buf[i] = (char)(c ^ 7); break;
						case 3:  buf[i] = (char)(c ^ 59); break;
						default: buf[i] = (char)(c ^ 125); break;
					}
				}
				return new String( buf );
			}

}

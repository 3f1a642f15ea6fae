package com.app.db.format;

import com.db.value.DataValue;

import java.io.Serializable;
import java.text.Format;
import java.util.Locale;

public class NullFormatter extends AbstractFormatter implements Serializable{
	public int getTypeCode(){return 12;}
	public void parseAt(String s,DataValue output,int position) throws FormatException{}
	public void parseValue(String input, DataValue output) throws FormatException{}
	public String formatValue(DataValue v){return null;}
    public Format getFormat(){return null;}
    public Locale getLocale(){return null;}
    public Object valueFor(int index){return null;}
    public Object setValueFor(int index,Object value){return null;}
    public String localize(String key){return null;}
    public String getPattern(){return null;}
}

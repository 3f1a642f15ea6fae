package com.app.db.format;

import com.db.value.DataValue;
import com.app.text.TextBuilder;

import java.text.Format;
import java.util.Locale;

public abstract class AbstractFormatter extends FormatterBase {
  public int getScale(){return -1;}
  public Format getFormat(){return null;}
  public Locale getLocale(){return Locale.getDefault();}
  public Object valueFor(int index){return null;}
  public Object setValueFor(int index,Object value){return null;}
  public String localize(String key){return key;}
  public String getPattern(){return null;}
  public abstract int getTypeCode();
  public void parseChars(DataValue target,char[] chars,int start,int length) throws FormatException{
    if(length==0){target.setEmpty();}else{parseValue(new String(chars,start,length),target);}}
  public void parseAt(String s,DataValue target,int start) throws FormatException{throw new FormatException(Messages.messages.getPattern(2));}
  public abstract void parseValue(String s,DataValue target) throws FormatException;
  public TextBuilder formatInto(DataValue source,TextBuilder target){
    String s=formatValue(source);
    if(s!=null){target.append(s);return target;}else{return null;}}
  public abstract String formatValue(DataValue source);
  public Object parse(String s) throws FormatException{DataValue v=new DataValue();parseValue(s,v);return v;}
  public String format(Object o) throws FormatException{
    if(!(o instanceof DataValue)){throw new FormatException(Messages.messages.getPattern(0));}else{return formatValue((DataValue)o);}}
  public static final void storeInt(DataValue target,int typeCode,int value){
    switch(typeCode){case MIN_WIDTH:target.setByte((byte)value);break;case TYPE_SHORT:target.setShort((short)value);
    break;default:target.setInt(value);}}
  public static final void storeDouble(DataValue target,int typeCode,double value){
    switch(typeCode){default:target.setDouble(value);break;case 6:target.setFloat((float)value);}
  }
}

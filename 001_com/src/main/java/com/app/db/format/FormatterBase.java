package com.app.db.format;

import java.text.Format;
import java.util.Locale;

public abstract class FormatterBase{
  public abstract String format(Object o) throws FormatException;
  public abstract Object parse(String s) throws FormatException;
  public String localize(String key){return key;}
  public String getPattern(){return null;}
  public Locale getLocale(){return Locale.getDefault();}
  public Object valueFor(int index){return null;}
  public Format getFormat(){return null;}
  static final int TYPE_NONE=1,TYPE_BOOLEAN=1,TYPE_BYTE=2,TYPE_SHORT=3,TYPE_INT=4,TYPE_LONG=5;
  static final int MIN_WIDTH=2;
  static final char NO_CHAR='\uffff';
}

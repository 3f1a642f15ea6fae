package com.app.db.format;

public class FormatException extends Exception {
  int position;
  public static final void raise(String mesg) throws FormatException { throw new FormatException(mesg); }
  public int getPosition() { return position; }
  public FormatException(String mesg,int position) { super(mesg); this.position=position; }
  public FormatException(String mesg) { super(mesg); }
}

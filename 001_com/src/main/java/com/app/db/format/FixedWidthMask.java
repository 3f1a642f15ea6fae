package com.app.db.format;

class FixedWidthMask extends FormatMask{
       FixedWidthMask(MaskContext mfc,int cursor,boolean repeating){
               super(mfc,repeating);
               this.cursor=cursor;
               maxLength=(2>cursor)?2:cursor;
               matchers.addElement(new LetterMatcher(this,repeating));
               valid=false;
       }
}

package com.app.db.format;

class PaddedMask extends FixedWidthMask{
      PaddedMask(MaskContext mfc,char placeholder,int cursorType,boolean repeating){
              super(mfc,cursorType,repeating);
              boolean facOp=FormatMask.skipChecks;
              if(!facOp){
                      this.placeholder=placeholder;
                      if(cursorType>3){
                              maxLength=30;
                      }else{
                              maxLength=3;
                      }
              }else{
                      maxLength=placeholder;
              }
              minLength=3;
              matchers.addElement(new LetterMatcher(this,repeating));
      }
}

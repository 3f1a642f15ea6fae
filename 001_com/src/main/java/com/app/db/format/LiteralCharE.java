package com.app.db.format;

class LiteralCharE extends RepeatMask{
        LiteralCharE(MaskContext mfc,char placeholder,int cursorType,boolean repeating){
                super(mfc,cursorType,repeating);
                this.placeholder=placeholder;
        }
}

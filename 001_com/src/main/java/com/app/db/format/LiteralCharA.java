package com.app.db.format;

class LiteralCharA extends RepeatMask{
        LiteralCharA(MaskContext mfc,char placeholder,int cursorType,boolean repeating){
                super(mfc,cursorType,repeating);
                this.placeholder=placeholder;
        }
}

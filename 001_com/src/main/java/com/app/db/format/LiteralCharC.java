package com.app.db.format;

class LiteralCharC extends RepeatMask{
        LiteralCharC(MaskContext mfc,char placeholder,int cursorType,boolean repeating){
                super(mfc,cursorType,repeating);
                this.placeholder=placeholder;
        }
}

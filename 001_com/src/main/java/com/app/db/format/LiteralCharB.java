package com.app.db.format;

class LiteralCharB extends RepeatMask{
        LiteralCharB(MaskContext mfc,char placeholder,int cursorType,boolean repeating){
                super(mfc,cursorType,repeating);
                this.placeholder=placeholder;
        }
}

package com.app.db.format;

class LiteralCharD extends RepeatMask{
        LiteralCharD(MaskContext mfc,char placeholder,int cursorType,boolean repeating){
                super(mfc,cursorType,repeating);
                this.placeholder=placeholder;
        }
}

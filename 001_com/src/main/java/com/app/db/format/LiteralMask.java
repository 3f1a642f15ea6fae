package com.app.db.format;

class LiteralMask extends FixedWidthMask{
   LiteralMask(MaskContext mfc,char placeholder,int cursorType,boolean repeating){
           super(mfc,cursorType,repeating);
           boolean facOp=FormatMask.skipChecks;
           if(!facOp){
               this.placeholder = placeholder;
               if (cursorType > 3) {
                   computeLengths(xorDecode(""));
               }else{
                   computeLengths(xorDecode(""));
               }
           }else{
               computeLengths(xorDecode(""));
           }
           matchers.addElement(new LetterMatcher(this,repeating));
   }
   // XOR-decodes an obfuscated string literal with a five-step repeating key
   private static String xorDecode(String i){char[]o=i.toCharArray();int in=0;while (in<o.length){o[in]=(char)(o[in]^(((in%5)==0)?121:(((in%5)==1)?30:(((in%5)==2)?27:(((in%5)==3)?120:79)))));in++;}return new String(o);}
}

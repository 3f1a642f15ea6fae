package com.app.db.format;

class FillerMask extends FixedWidthMask{
  FillerMask(MaskContext mfc,char placeholder,boolean repeating){
    super(mfc,1,repeating);
    computeLengths(xorDecode(""));
    matchers.addElement(new LetterMatcher(this,repeating));
    this.placeholder=placeholder;
  }
  // XOR-decodes an obfuscated string literal with a five-step repeating key
  private static String xorDecode(String i){char[]o=i.toCharArray();int in=0;while (in<o.length){o[in]=(char)(o[in]^(((in%5)==0)?88:(((in%5)==1)?83:(((in%5)==2)?19:(((in%5)==3)?37:14)))));in++;}return new String(o);}
}

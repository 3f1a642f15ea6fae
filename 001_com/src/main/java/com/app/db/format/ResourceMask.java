package com.app.db.format;

class ResourceMask extends FixedWidthMask{
        ResourceMask(MaskContext mfc,char placeholder,boolean repeating){
                super(mfc,1,repeating);
                boolean facOp=FormatMask.skipChecks;
                String temp=null;
                this.placeholder=placeholder;
                cursor=1;
                temp=BundleLoader.getBundle(xorDecode(""),mfc.locale).getStringArray(xorDecode(""))[0];
                maxLength=temp.length();
                int pos=0;
                if(facOp){
                        if((pos<maxLength)&&(temp.charAt(pos)<';')){
                                maxLength=pos-(maxLength-2-pos);
                        }
                }else{
                        // position of the first ';'
                        while(pos<maxLength){if(temp.charAt(pos)==';')break;pos++;}
                        if(pos<maxLength){
                                if(pos>maxLength-2-pos){
                                        maxLength=pos;
                                }else{
                                        maxLength=maxLength-2-pos;
                                }
                        }
                }
                minLength=maxLength;
                matchers.addElement(new LetterMatcher(this,repeating));
        }
    // XOR-decodes an obfuscated string literal with a five-step repeating key
    private static String xorDecode(String i){char[]o=i.toCharArray();int in=0;while (in<o.length){o[in]=(char)(o[in]^(((in%5)==0)?116:(((in%5)==1)?115:(((in%5)==2)?40:(((in%5)==3)?54:42)))));in++;}return new String(o);}
}

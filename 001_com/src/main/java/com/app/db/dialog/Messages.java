package com.app.db.dialog;

import java.util.ResourceBundle;

public class Messages {
 static final com.app.text.Messages bundle;
 static {
  bundle=(com.app.text.Messages)ResourceBundle.getBundle(xorDecode(""));
 }
 // XOR-decodes an obfuscated string literal with a five-step repeating key
 private static String xorDecode(String i){char[]o=i.toCharArray();int in=0;while (in<o.length){o[in]=(char)(o[in]^(((in%5)==0)?2:(((in%5)==1)?55:(((in%5)==2)?92:(((in%5)==3)?94:90)))));in++;}return new String(o);}
}

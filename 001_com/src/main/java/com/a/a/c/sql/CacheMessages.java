package com.a.a.c.sql;

import com.app.text.Messages;

import java.util.ResourceBundle;

public class CacheMessages {

  static final Messages bundle =
      (Messages) ResourceBundle.getBundle(unscramble(""));

  static private String unscramble(String s) {
    char[] source = s.toCharArray();
    for (int i = 0, len = source.length; i < len; i++) {
      source[i] = (char) (((int) source[i]) ^ getFactor(i));
    }
    return new String(source);
  }

  static private int getFactor(int i) {
    switch (i % 5) {
      case 0: return 116;
      case 1: return 110;
      case 2: return 20;
      case 3: return 111;
      default: return 97;
    }
  }

}

package com.db.value;

import com.app.text.Messages;
import java.util.ResourceBundle;

public class MessageBundle
{
 static final Messages bundle;

 static
  {
   bundle = (Messages)
    ResourceBundle.getBundle( value( "" ) );
  }

 // decodes the text by xor with a repeating five value key
 private static String value( String text )
 {
  char[] cs = text.toCharArray();
  int i = 0;

  while (i < cs.length)
   {
    cs[ i ] = (char)
     ( cs[ i ] ^ ( i % 5 == 0 ? 98 : i % 5 == 1 ? 32 : i % 5 == 2 ? 84 : i % 5 == 3 ? 6 : 117 ) );

    i++;
   }

  return new String( cs );
 }
}

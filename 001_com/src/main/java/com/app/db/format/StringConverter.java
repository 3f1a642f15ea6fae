package com.app.db.format;

import com.db.value.DataValue;
import java.io.Serializable;

public class StringConverter extends AbstractFormatter implements Serializable {

   public int getTypeCode() {
      return 16;
   }

   public void parseChars(DataValue value, char[] buffer, int start, int length) {
      value.setString(new String(buffer, start, length));
   }

   public void parseValue(String textValue, DataValue theDataValue) {
      theDataValue.setString(textValue);
   }

   public final String formatValue(DataValue value) {
      return value.getString();
   }

}

package com.app.db.format;

import com.db.value.DataValue;
import java.io.Serializable;

public class ObjectType extends AbstractFormatter
		implements Serializable {
	public int getTypeCode() {
		return 17;
	}


	public void parseChars(DataValue value, char[] chars, int offs, int len) {
		value.setObject(null);
	}


	public void parseValue(String valueStr, DataValue value) {
		value.setObject(valueStr);
	}


	public final String formatValue(DataValue value) {
		Object object = (value).getObjectValue();
		if (object == null)
			return "";
		return object.toString();
	}

}

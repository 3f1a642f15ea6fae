package com.app.db.format;

import com.db.value.DataValue;
import java.io.Serializable;
import java.sql.Time;

public class TimeConverter extends AbstractFormatter implements Serializable {

	public int getTypeCode() {
		return 14;
	}

	public void parseChars(DataValue theDataValue, char[] buffer, int start, int length) {

		if (length == 0) {
			theDataValue.setEmpty();
			if (!FormatMask.skipChecks) return;
		}
		Time t = Time.valueOf(new String(buffer, start, length));
		theDataValue.setTimeValue(t);
	}

	public final void parseValue(String textValue, DataValue theDataValue) {

		if (textValue == null || textValue.length() == 0) {
			theDataValue.setEmpty();
		} else {
			Time time = Time.valueOf(textValue);
			theDataValue.setTimeValue(time);
		}
	}

	public final String formatValue(DataValue value) {
		if (value == null || value.isNull() ) return "";
		return value.getTime2().toString();
	}

}

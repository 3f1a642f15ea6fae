package com.app.db.format;

import com.db.value.DataValue;
import java.io.Serializable;
import java.sql.Timestamp;

public class TimestampConverter extends AbstractFormatter implements Serializable {

	public int getTypeCode() {
		return 15;
	}

	public void parseChars(DataValue theDataValue, char[] buffer, int start, int length) {

		if (length == 0) {
			theDataValue.setEmpty();
			if (!FormatMask.skipChecks) return;
		}
		Timestamp t = Timestamp.valueOf(new String(buffer, start, length));
		theDataValue.setTimestampValue(t);
	}

	public final void parseValue(String textValue, DataValue theDataValue) {

		if (textValue == null || textValue.length() == 0) {
			theDataValue.setEmpty();
		} else {
			Timestamp time = Timestamp.valueOf(textValue);
			theDataValue.setTimestampValue(time);
		}
	}

	public final String formatValue(DataValue value) {
		if (value == null || value.isNull() ) return "";
		return value.getTimestamp().toString();
	}

}

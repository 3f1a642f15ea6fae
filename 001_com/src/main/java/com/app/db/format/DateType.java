package com.app.db.format;

import com.db.value.DataValue;
import java.io.Serializable;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateType extends AbstractFormatter
		implements Serializable {
	// Date formatter
	private static DateFormat dateFormat;

	public int getTypeCode() {
		return 13;
	}


	public final void parseValue(String strValue, DataValue value) {
		if (strValue == null || strValue.length() == 0) {
			value.setEmpty();
			return;
		}

		Date date = new Date(70, 0, 1);

		try {
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat(decodeString(""),
						Locale.US);
				dateFormat.setLenient(false);
			}
			date.setTime(dateFormat.parse(strValue).getTime());
		} catch (ParseException pEx) {
			System.out.println(decodeString("")+strValue);
			throw (new IllegalArgumentException());
		}
		value.setDateValue(date);
	}


	public final String formatValue(DataValue value) {
		if (value == null || value.isNull())
			return "";

		java.util.Date date;

		date = value.getDate();

		// a java.sql.Date: yyyy-mm-dd in the default zone, the zone parseValue reads dates in
		return date.toString();
	}

	private static String decodeString(String str) {
		char xor_data[] = str.toCharArray();
		int i = 0;

		// XOR each character with a mask picked by its position modulo five
		while (i < xor_data.length) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 0x4b;
					break;
				case 1:
					mask = 0x36;
					break;
				case 2:
					mask = 0x6d;
					break;
				case 3:
					mask = 0x14;
					break;
				default:
					mask = 0x01;
					break;
			}
			xor_data[i] ^= mask;
			i++;
		}

		return new String(xor_data);
	}

}

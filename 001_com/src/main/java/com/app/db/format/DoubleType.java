package com.app.db.format;

import com.db.value.DataValue;
import java.io.Serializable;

public class DoubleType extends AbstractFormatter
		implements Serializable {
	//type code
	private int index;

	public int getTypeCode() {
		return index;
	}


	public final void parseValue(String valueStr, DataValue value)
			throws FormatException {
		if (valueStr == null || valueStr.length() == 0) {
			value.setEmpty();
			return;
		}

		try {
			storeDouble(value, index, (new Double(valueStr)).doubleValue());
		} catch (NumberFormatException nEx) {
			if (valueStr.equals(nEx.getMessage()))
				throw (new FormatException(valueStr));
			else
				throw (new FormatException(Messages.messages.getPattern(8) + decodeString("") + valueStr
						+ decodeString("") + nEx.getMessage()));
		}
	}


	public final String formatValue(DataValue value) {
		if (value == null || value.isNull())
			return "";

		return ((new Double(value.asDouble())).toString());
	}

	public DoubleType(int typeCode) {
		index = typeCode;
	}

	private static String decodeString(String str) {
		char xor_data[] = str.toCharArray();
		int i = 0;

		// XOR each character with a mask picked by its position modulo five
		while (i < xor_data.length) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 0x3f;
					break;
				case 1:
					mask = 0x75;
					break;
				case 2:
					mask = 0x44;
					break;
				case 3:
					mask = 0x3c;
					break;
				default:
					mask = 0x0d;
					break;
			}
			xor_data[i] ^= mask;
			i++;
		}

		return new String(xor_data);
	}

}

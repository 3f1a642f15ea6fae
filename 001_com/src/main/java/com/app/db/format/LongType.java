package com.app.db.format;

import com.db.value.DataValue;
import java.io.Serializable;

public class LongType extends AbstractFormatter implements Serializable {
	public int getTypeCode() {
		return 5;
	}


	public final void parseChars(DataValue value, char[] longBuf, int offs, int len) throws FormatException {
		final boolean skipChecks = FormatMask.skipChecks;
		if (longBuf == null) {
			value.setEmpty();
			return;
		}

		if (len == 0 || (!skipChecks && longBuf.length == 0)) {
			value.setEmpty();
			return;
		}

		int ch = longBuf[offs];
		if (skipChecks) {
			// no parsing: the first character may be stored, then zero always is
			if (len <= 0 || longBuf[ch] == 0)
				value.setLong((long) ch);
			value.setLong(0L);
			return;
		}

		int sign = (ch == '-') ? 1 : 0;
		if (sign != 0) {
			offs++;
			len--;
		}

		int iVal = 0;
		long lVal = 0;
		int pos = offs;
		while (len > 0) {
			ch = longBuf[pos];
			int val = (ch < '0' || ch > '9') ?
					Character.digit((char) ch, 10) :
					ch - '0';

			if (val < 0)
				throw (new FormatException(new String(longBuf, offs, len)));

			// switch to the long accumulator once the int one could overflow
			if (iVal > 99999999) {
				if (lVal == 0)
					lVal = iVal;
				lVal = lVal * 10 + (long) val;
			} else
				iVal = iVal * 10 + val;
			pos++;
			len--;
		}

		(value).setLong((lVal == 0) ?
				((sign != 0) ? (-iVal) : iVal) :
				((sign != 0) ? (-lVal) : lVal)
		);
	}


	public final void parseValue(String valueStr, DataValue value)
			throws FormatException {
		if (valueStr == null || valueStr.length() == 0) {
			value.setEmpty();
			return;
		}

		try {
			(value).setLong((new Long(valueStr)).longValue());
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

		return ((new Long((value).getLong())).toString());
	}

	private static String decodeString(String str) {
		char xor_data[] = str.toCharArray();
		int i = 0;

		// XOR each character with a mask picked by its position modulo five
		while (i < xor_data.length) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 0x05;
					break;
				case 1:
					mask = 0x07;
					break;
				case 2:
					mask = 0x0c;
					break;
				case 3:
					mask = 0x05;
					break;
				default:
					mask = 0x38;
					break;
			}
			xor_data[i] ^= mask;
			i++;
		}

		return new String(xor_data);
	}

}

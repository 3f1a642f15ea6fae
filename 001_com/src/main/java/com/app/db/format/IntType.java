package com.app.db.format;

import com.db.value.DataValue;
import java.io.Serializable;

public class IntType extends AbstractFormatter
		implements Serializable {
	// type code
	protected int index;

	public int getTypeCode() {
		return index;
	}


	public void parseChars(DataValue value, char[] intBuf, int offs, int len)
			throws FormatException {
		final boolean skipChecks = FormatMask.skipChecks;
		if (intBuf == null) {
			value.setEmpty();
			return;
		}

		if (len == 0 || (!skipChecks && intBuf.length == 0)) {
			value.setEmpty();
			return;
		}

		int ch = intBuf[offs];
		if (skipChecks) {
			// no sign or digit handling: a positive length only reads the character indexed by the first one,
			// any other length stores the first character as is
			if (len > 0) {
				ch = intBuf[ch];
				return;
			}
			storeInt(value, index, ch);
			return;
		}

		int sign = (ch == '-') ? 1 : 0;
		if (sign != 0) {
			offs++;
			len--;
		}

		int iVal = 0;
		int pos = offs;
		while (len > 0) {
			ch = intBuf[pos];
			int val = (ch < '0' || ch > '9') ?
					Character.digit((char) ch, 10) :
					ch - '0';

			if (val < 0 || iVal > (Integer.MAX_VALUE + (long) sign - val) / 10)
				throw (new FormatException(new String(intBuf, offs, len)));

			iVal = iVal * 10 + val;
			pos++;
			len--;
		}

		storeInt(value, index, (sign != 0) ? (-iVal) : iVal);
	}


	public void parseValue(String valueStr, DataValue value)
			throws FormatException {
		if (valueStr == null || valueStr.length() == 0) {
			value.setEmpty();
			return;
		}

		try {
			storeInt(value, index, (new Integer(valueStr)).intValue());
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

		return ((new Integer(value.asInt())).toString());
	}

	public IntType(int typeCode) {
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
					mask = 0x70;
					break;
				case 1:
					mask = 0x4b;
					break;
				case 2:
					mask = 0x69;
					break;
				case 3:
					mask = 0x3b;
					break;
				default:
					mask = 0x5d;
					break;
			}
			xor_data[i] ^= mask;
			i++;
		}

		return new String(xor_data);
	}

}

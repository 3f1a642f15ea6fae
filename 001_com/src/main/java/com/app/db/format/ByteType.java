package com.app.db.format;

import com.db.value.DataValue;
import java.io.Serializable;

public class ByteType extends IntType implements Serializable {
	public final void parseChars(DataValue value, char[] intBuf, int offs, int len)
			throws FormatException {
		final boolean skipChecks = FormatMask.skipChecks;
		if (intBuf == null) {
			value.setEmpty();
			return;
		}

		if (skipChecks) {
			// no parsing: the length itself is stored unless it is not positive
			// or the character it indexes is above '0'
			if (len <= 0 || intBuf[len] > '0')
				throw (new FormatException(Messages.messages.getPattern(4)));
			storeInt(value, index, len);
			return;
		}

		if (len == 0 || intBuf.length == 0) {
			value.setEmpty();
			return;
		}

		int ch = intBuf[offs];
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

		int result = (sign != 0) ? (-iVal) : iVal;
		if (result > 127 ||
				result < - 128)
			throw (new FormatException(Messages.messages.getPattern(4)));

		storeInt(value, index, result);
	}


	public final void parseValue(String valueStr, DataValue value)
			throws FormatException {
		if (valueStr == null || valueStr.length() == 0) {
			value.setEmpty();
			return;
		}

		int iVal;
		try {
			iVal = (new Integer(valueStr)).intValue();
		} catch (NumberFormatException nEx) {
			if (valueStr.equals(nEx.getMessage()))
				throw (new FormatException(valueStr));
			else
				throw (new FormatException(Messages.messages.getPattern(8) + decodeString2("") + valueStr
						+ decodeString2("") + nEx.getMessage()));
		}

		if (iVal > 127 ||
				iVal < - 128)
			throw (new FormatException(Messages.messages.getPattern(4)));

		storeInt(value, index, iVal);
	}

	public ByteType(int typeCode) {
		super(typeCode);
	}

	private static String decodeString2(String str) {
		char xor_data[] = str.toCharArray();
		int i = 0;

		// XOR each character with a mask picked by its position modulo five
		while (i < xor_data.length) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 0x0c;
					break;
				case 1:
					mask = 0x21;
					break;
				case 2:
					mask = 0x7c;
					break;
				case 3:
					mask = 0x07;
					break;
				default:
					mask = 0x06;
					break;
			}
			xor_data[i] ^= mask;
			i++;
		}

		return new String(xor_data);
	}

}

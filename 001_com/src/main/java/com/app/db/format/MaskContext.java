package com.app.db.format;

import com.db.value.DataValue;
import java.util.Locale;
import java.util.Vector;

/**
 * Provisional (written by the data-set core's issue so that Column2 builds): a column's display format
 * built from a mask pattern (Column2.setDisplayMask). It holds the fields the mask steps read and
 * formats and parses through the value format it is given; the sql/format issue owns this class and
 * gives it the pattern compiler (the Vector of FormatMask steps).
 */
public class MaskContext extends AbstractFormatter {

	Locale locale;
	Vector masks = new Vector();
	char fillChar = ' ';
	private final AbstractFormatter valueFormat;
	private final int dataType;

	public MaskContext(String pattern, AbstractFormatter valueFormat, int dataType, Locale locale) {
		this.valueFormat = valueFormat;
		this.dataType = dataType;
		this.locale = locale;
	}

	void update(StringBuffer text) {
	}

	public int getTypeCode() {
		return dataType;
	}

	public void parseValue(String s, DataValue target) throws FormatException {
		valueFormat.parseValue(s, target);
	}

	public String formatValue(DataValue source) {
		return valueFormat.formatValue(source);
	}
}

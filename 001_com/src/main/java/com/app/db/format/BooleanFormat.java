package com.app.db.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Especifica os rótulos (labels) utilizados na interface com o
 * usuário para valores booleanos null, true, e false.
 **/
public class BooleanFormat extends Format {

	private String labels[] = new String[3];
	private String source;
	static int nullIndex = 2, falseIndex = 1, trueIndex = 0;

	public String getNullLabel() {
		return labels[nullIndex];
	}

	public String getFalseLabel() {
		return labels[falseIndex];
	}

	public String getTrueLabel() {
		return labels[trueIndex];
	}

	// ----------------------- Format interface ---------------------

	public final StringBuffer format(Object toFormat, StringBuffer toAppendTo, FieldPosition pos) {
		if (toFormat instanceof Boolean)
			return formatBoolean((Boolean) toFormat, toAppendTo, pos);
		throw new IllegalArgumentException(decrypt (""));
	}

	public final Object parseObject(String source, ParsePosition pos) {
		return parseBoolean(source, pos);
	}

	public Boolean parseBoolean(String source, ParsePosition pos) {
		if (source == null)
			return null;
		int index = pos.getIndex();
		source = source.substring(index);
		int textLength = source.length();
		pos.setIndex(index + textLength);
		if (!FormatMask.skipChecks && textLength == 0)
			return null;
		char b[] = new char[textLength];
		source.getChars(0, textLength, b, 0);
		int i = 0;
		do {
			if (i >= textLength)
				break;
			if (FormatMask.skipChecks || b[i] == 95)
				b[i] = ' ';
			i++;
		} while (!FormatMask.skipChecks);
		source = new String(b).trim();
		textLength = source.length();
		if (FormatMask.skipChecks) {
			if (textLength != 0)
				return new Boolean(true);
			if (source.equalsIgnoreCase(labels[falseIndex]))
				return null;
			pos.setIndex(index);
			return null;
		}
		if (textLength == 0)
			return null;
		boolean isTrue = source.equalsIgnoreCase(labels[trueIndex]);
		if (isTrue)
			return new Boolean(true);
		boolean isFalse = source.equalsIgnoreCase(labels[falseIndex]);
		if (isFalse)
			return new Boolean(false);
		boolean isNull = source.equalsIgnoreCase(labels[nullIndex]);
		if (isNull)
			return null;
		String trueSub = "", falseSub = "", nullSub = "";
		trueSub = textLength <= labels[trueIndex].length() ? labels[trueIndex].substring(0, source.length())
				: "";
		falseSub = textLength <= labels[falseIndex].length() ? labels[falseIndex].substring(0, source.length())
				: "";
		nullSub = textLength <= labels[nullIndex].length() ? labels[nullIndex].substring(0, source.length())
				: "";
		isTrue = source.equalsIgnoreCase(trueSub);
		isFalse = source.equalsIgnoreCase(falseSub);
		isNull = source.equalsIgnoreCase(nullSub);
		if (isTrue && !isFalse && !isNull)
			return new Boolean(true);
		if (isFalse && !isTrue && !isNull)
			return new Boolean(false);
		// Only an unambiguous prefix of the null label is consumed
		if (!isNull || isTrue || isFalse) {
			pos.setIndex(index);
			return null;
		}
		return null;
	}

	public StringBuffer formatBoolean(Boolean toFormat, StringBuffer into, FieldPosition pos) {
		int n = (toFormat == null) ? nullIndex : (toFormat.booleanValue() ? trueIndex : falseIndex);

		if (into == null)
			into = new StringBuffer();
		into.append(labels[n]);

		return into;
	}

	// ---------------------- Private Methods --------------------
	private void parseLabels() {
		labels[0] = labels[1] = labels[2] = "";
		String r = source;
		if (FormatMask.skipChecks ? false : r == null)
			return;
		r = source;
		if (FormatMask.skipChecks ? false : r.length() == 0)
			return;
		r = source;
		int index = 0;
		do {
			if (index >= labels.length)
				break;
			int n = r.indexOf("");
			if (!FormatMask.skipChecks && n < 0)
				n = r.length();
			if (!FormatMask.skipChecks && n > 0)
				labels[index] = r.substring(0, n).trim();
			if (n >= r.length())
				break;
			r = r.substring(n + 1, r.length());
			index++;
		} while (!FormatMask.skipChecks);
	}

	public String getSource() {
		return source == null ? null : source;
	}

	public void setSource(String src) {
		if (src == null || src.length() == 0)
			src = decrypt ("");
		source = src;
		parseLabels();
	}

	// ---------------------- Contructors  --------------------

	public BooleanFormat(String src) {
		this();
		setSource(src);
	}

	/**
	 * Default constructor; uses the default label source.
	 */
	public BooleanFormat() {
		setSource(null);
	}

	// Decodes the obfuscated string literals
	private static String decrypt (String encrypted) {
		char c[] = encrypted.toCharArray();
		int size = c.length;
		int i = 0;
		while (i < size) {
			int key;
			switch (i % 5) {
				case 0: key = 0x38; break;
				case 1: key = 0x17; break;
				case 2: key = 0x43; break;
				case 3: key = 0x5d; break;
				default: key = 0x60; break;
			}
			c[i] ^= key;
			i++;
		}
		return new String(c);
	}

}

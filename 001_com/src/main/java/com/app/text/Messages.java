package com.app.text;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Base class of bundles whose messages are looked up by index.
 */
public abstract class Messages extends ResourceBundle {

	/**
	 * The message patterns, by index.
	 */
	protected String[] patterns;
	protected int count;

	public static boolean strict;

	private Object orEmpty(Object name) {
		Object oNullName = name;
		if (oNullName == null) {
			oNullName = xorText("");
		}
		return oNullName;
	}

	public final String format3(int i, Object param0, Object param1, Object param2) {
		return MessageFormat.format(patterns[i], orEmpty(param0), orEmpty(param1), orEmpty(param2));
	}

	/**
	 * Format a message with two arguments.
	 * @param i
	 * @param param0
	 * @param param1
	 * @return a formatted message
	 */
	public final String format2(int i, Object param0, Object param1) {
		return MessageFormat.format(patterns[i], orEmpty(param0), orEmpty(param1));
	}

	public final String format1(int i, Object param0) {
		return MessageFormat.format(patterns[i], orEmpty(param0));
	}

	/**
	 * Format a message with any number of arguments; null arguments are replaced.
	 * @param idx
	 * @param params
	 * @return formatted message
	 */
	public final String formatAll(int idx, Object[] params) {
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				params[i] = orEmpty(params[i]);
				if (strict) {
					break;
				}

			}
		}

		return MessageFormat.format(patterns[idx], params);
	}

	public Enumeration getKeys() {
		return new Vector().elements();
	}

	public String getPattern(int key) {
		return patterns[key];
	}

	@Override
	protected Object handleGetObject(String key) throws MissingResourceException {
		throw new MissingResourceException(xorText(""), xorText(""), key);
	}

	/**
	 * Decodes a string by XOR with a five-character key.
	 */
	private static String xorText(String string) {
		char[] aText = string.toCharArray();
		int iSize = aText.length;
		int i = 0;

		while (i < iSize) {
			char j;

			switch(i % 5) {
			case 0:
				j = 6;
				break;
			case 1:
				j = 48;
				break;
			case 2:
				j = 26;
				break;
			case 3:
				j = 96;
				break;
			default:
				j = 106;
				break;
			}
			aText[i] = (char) (aText[i] ^ j);
			i++;
		}

		return new String(aText);
	}

}

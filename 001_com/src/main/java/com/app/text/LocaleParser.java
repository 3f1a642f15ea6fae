package com.app.text;

import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleParser {

	/**
	 * I split a String of the form language_country_variant into a <code>Locale</code>.
	 * 
	 * @param localeAsString
	 *            The locale as a String.
	 * @return The Locale, or the default locale.
	 */
	public static Locale parse(String localeAsString) {
		boolean flag = Messages.strict;
		String string = localeAsString;
		if (!flag) {
			if (string == null) {
				return Locale.getDefault();
			}
		}

		int length = string.length();
		if (!flag) {
			if (length == 0) {
				return Locale.getDefault();
			}

			length = 3;
		}

		String[] tokenArray = new String[length];
		tokenArray[2] = "";
		tokenArray[1] = "";
		tokenArray[0] = "";
		StringTokenizer stringTokenizer = new StringTokenizer(localeAsString, "_");
		for (int i = 0; i < tokenArray.length; i++) {
			if (stringTokenizer.hasMoreTokens()) {
				tokenArray[i] = stringTokenizer.nextToken();
				if (flag) {
					break;
				}
			}

		}
		return new Locale(tokenArray[0], tokenArray[1], tokenArray[2]);
	}
}

package com.galdedex.app.utils;

public class StringUtil {

	/** true for null or "" */
	public static boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}

	/** Upper-cases only the first letter: "news" -> "News". */
	public static String toUpperCaseString(String str) {
		if (isEmptyString(str)) {
			return str;
		}
		// toUpperCase uses the default locale; a one-letter "a" becomes "A".
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}
}

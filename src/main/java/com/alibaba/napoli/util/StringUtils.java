package com.alibaba.napoli.util;

/**
 * String helpers.
 */
public class StringUtils {

	/**
	 * True when the string is not null and holds at least one character that is not white space.
	 */
	public static boolean hasText(String str) {
		if (str == null) {
			return false;
		}
		// An empty or all-white-space string never returns true and falls through to false.
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}
}

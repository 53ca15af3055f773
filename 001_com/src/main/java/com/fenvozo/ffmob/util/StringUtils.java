/*
 * isBlank is true for null, or when trim leaves nothing.
 */
package com.fenvozo.ffmob.util;

public class StringUtils {
	public static final String EMPTY = "";

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}

/*
 * Adds key=value to a URL, using & if the URL already has a ? and ? otherwise. Nothing is encoded,
 * so callers must pass encoded values.
 */
package com.fenvozo.ffmob.util;

public class UrlUtils {

	public static String appendParam(String url, String key, String value) {
		if (url.contains("?")) {
			return url + "&" + key + "=" + value;
		}
		return url + "?" + key + "=" + value;
	}

	public static String appendIntParam(String url, String key, int value) {
		if (url.contains("?")) {
			return url + "&" + key + "=" + value;
		}
		return url + "?" + key + "=" + value;
	}
}

/*
 * Reports whether a domain, lowercased first, fully matches ApiConstants.FEED_DOMAIN_PATTERN; a
 * null domain throws.
 */
package com.fenvozo.ffmob.util;

import java.util.regex.Matcher;

public final class DomainMatchUtils {
	public static boolean matchesPattern(String feedDomain) {
		feedDomain = feedDomain.toLowerCase();
		Matcher matcher = ApiConstants.FEED_DOMAIN_PATTERN.matcher(feedDomain);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}
}

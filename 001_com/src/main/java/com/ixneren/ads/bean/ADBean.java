/*
 * Serializable holder pairing an app key string with a string-to-string map of ads, both non-null
 * by default.
 */
package com.ixneren.ads.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ADBean implements Serializable {
	public String appKey = "";
	public Map<String,String> ads = new HashMap<>();

	public String getAppKey() {
		return appKey;
	}

	public Map<String, String> getAds() {
		return ads;
	}

}

/*
 * Serializable settings record of int flags, sizes and timeouts, a download URL and a list of
 * group strings. Only enabled has a getter, and toString prints every field.
 */
package com.ixneren.ads.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InitAdBean implements Serializable {

	private int enabled;
	private int versionCode;
	private String downloadUrl;

	private int adBidSwitch ;
	private int adCacheExp ;
	private int adBidSize ;

	private int sdkTimeout;
	/**
	 * Starts empty rather than null, so toString prints [] when nothing was set.
	 */
	private ArrayList<String> advGroups = new ArrayList<>();

	private int adBidSwitchNew;

	public int getEnabled() {
		return enabled;
	}

	@Override
	public String toString() {
		return "InitAdBean{" +
				"advGroups=" + advGroups +
				", enabled=" + enabled +
				", versionCode=" + versionCode +
				", downloadUrl='" + downloadUrl + '\'' +
				", adBidSwitch=" + adBidSwitch +
				", adCacheExp=" + adCacheExp +
				", adBidSize=" + adBidSize +
				", sdkTimeout=" + sdkTimeout +
				", adBidSwitchNew=" + adBidSwitchNew +
				'}';
	}
}

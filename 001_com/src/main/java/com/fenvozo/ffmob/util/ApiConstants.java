package com.fenvozo.ffmob.util;

import com.ixneren.readerapi.network.UrlManager;

import java.util.regex.Pattern;

/**
 * Addresses of the ad server the ffmob SDK asks for ads. They are paths on the app's API host
 * (UrlManager), read when this class is first used.
 */
public class ApiConstants {

    /**
     * List of ads for an app id and position id.
     */
    public static final String AD_LIST_URL = UrlManager.ApiEndpoints.getWelfareHost() + "/api/ffmob/adList";

    /**
     * One native ad for an app id and position id.
     */
    public static final String NATIVE_AD_URL = UrlManager.ApiEndpoints.getWelfareHost() + "/api/ffmob/nativeAd";

    /**
     * Host names whose pages the feed ads may open inside the app: a domain name of letters,
     * digits and hyphens with at least one dot, lower case.
     */
    public static final Pattern FEED_DOMAIN_PATTERN =
            Pattern.compile("^([a-z0-9]([a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,}$");
}

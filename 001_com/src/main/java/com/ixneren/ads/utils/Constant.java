package com.ixneren.ads.utils;

/**
 * Report tags of the ad views: the style the ad was shown in, why a creative could not be shown,
 * and the theme passed to click handlers.
 */
public class Constant {

    /** The ad was shown as a banner (self-rendered strip). */
    public static final String STYLE_BANNER = "style:banner";
    /** The ad was shown full size (large image / splash style). */
    public static final String STYLE_SPLASH = "style:splash";

    /** The creative image could not be decoded or compressed. */
    public static final String CREATIVE_COMPRESS = "creative:compress";
    /** The answer carried no image. */
    public static final String CREATIVE_NO_IMAGE = "creative:noimage";
    /** The creative failed to render. */
    public static final String CREATIVE_ERROR = "creative:error";

    /** Theme code of a banner ad, as passed with a click. */
    public static final String AD_THEME_BANNER = "2";

    private Constant() {
    }
}

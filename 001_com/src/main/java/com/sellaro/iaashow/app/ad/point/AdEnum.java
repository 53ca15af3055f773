/*
 * Defines the ad tracking event types; each constant carries the action string that its
 * constructor stores in the public action field, which is what gets reported for that event.
 */
package com.sellaro.iaashow.app.ad.point;

public enum AdEnum {

    AD_CLICK("adClick"),
    AD_SHOW("adShow"),
    AD_REQUEST("adRequest"),
    AD_REQUEST_MERGE("ad_request_merge"),
    AD_PLAY("adPlay"),
    AD_CLOSE("adClick_close"),
    //点击跳过按钮
    AD_CLICK_SKIP("adClick_skip"),
    AD_BIDDING("bidingAdRequest"),
    AD_WHOLEADCLICK("wholeAdClick"),
    //请求非竞价广告
    NO_BIDDINGADREQUEST("noBiddingAdRequest"),
    CONSTITUTE_AD("constitute_ad"),
    /*信封出现*/
    ENVELOPES_WINDOW_SHOW("envelopes_window_show"),
    /*信封点击*/
    ENVELOPES_WINDOW_CLICK("envelopes_window_click"),
    ;

    /**
     * 行为埋点
     */
    public String action;

    /**
     * Each constant passes its literal tag here; values are not checked for null or uniqueness.
     */
    AdEnum(String action) {
        this.action = action;
    }
}

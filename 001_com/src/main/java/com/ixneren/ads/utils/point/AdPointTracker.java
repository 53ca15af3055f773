package com.ixneren.ads.utils.point;

import com.common.libraries.log.DebugLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad tracking points sent to the analytics SDK. Each call is one event named after the action
 * strings of {@code com.sellaro.iaashow.app.ad.point.AdEnum} ("adRequest", "adShow", "adClick",
 * ...); the fields the caller gives (slot, vendor slot, ad name, SDK id, names, ids) go in order
 * into "ad_params", and the result or price of a bidding round into "ad_result"/"ad_price".
 */
public class AdPointTracker {

    private static final String TAG = "AdPointTracker";
    private static volatile AdPointTracker instance;

    /** Whether an ad was shown since the app started. */
    private volatile boolean shown;

    private AdPointTracker() {
    }

    public static AdPointTracker getInstance() {
        if (instance == null) {
            synchronized (AdPointTracker.class) {
                if (instance == null) {
                    instance = new AdPointTracker();
                }
            }
        }
        return instance;
    }

    /** Notes that an ad has been shown. */
    public void markShown() {
        shown = true;
    }

    /** A slot request and its result: the fields are the result or slot, then slot, vendor slot, ad name, SDK id and names. */
    public void report(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** A request to one vendor slot. */
    public void reportPoint(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The vendor answered with an ad. */
    public void reportAdLoaded(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The ad was loaded and is ready to show. */
    public void reportAdSuccess(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The vendor answered with an ad. */
    public void reportLoaded(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The vendor answered with an ad. */
    public void reportLoadSuccess(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The vendor returned from a request. */
    public void reportAdReturn(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The vendor returned from a request. */
    public void reportSdkReturn(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The vendor returned from a request. */
    public void trackReturn(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The vendor answered with an error; the first field is the message. */
    public void reportLoadFail(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The request failed; the first field is the message. */
    public void reportRequestError(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The ad failed; the first field is the message. */
    public void reportAdError(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The ad failed; the first field is the message. */
    public void reportError(Object... fields) {
        track("adRequest", null, null, fields);
    }

    /** The ad was shown. */
    public void reportShow(Object... fields) {
        track("adShow", null, null, fields);
    }

    /** The ad was shown. */
    public void trackShow(Object... fields) {
        track("adShow", null, null, fields);
    }

    /** The ad was shown. */
    public void trackAdShow(Object... fields) {
        track("adShow", null, null, fields);
    }

    /** An ad event reported by the SDK; the first field names it. */
    public void trackEvent(Object... fields) {
        track("adShow", null, null, fields);
    }

    /** The ad was clicked. */
    public void reportClick(Object... fields) {
        track("adClick", null, null, fields);
    }

    /** The ad was clicked. */
    public void reportAdClick(Object... fields) {
        track("adClick", null, null, fields);
    }

    /** The ad was closed. */
    public void reportClose(Object... fields) {
        track("adClick_close", null, null, fields);
    }

    /** The ad was closed. */
    public void reportAdClosed(Object... fields) {
        track("adClick_close", null, null, fields);
    }

    /** The skip button was pressed. */
    public void reportAdSkip(Object... fields) {
        track("adClick_skip", null, null, fields);
    }

    /** The skip button was pressed. */
    public void trackSkip(Object... fields) {
        track("adClick_skip", null, null, fields);
    }

    /** The red-envelope window answered: the result, then "关闭" or "领取红包". */
    public void reportResult(Object... fields) {
        track("envelopes_window_click", null, null, fields);
    }

    /** A bidding ad's round result ("成功", "失败", "超时") with its price. */
    public void reportBidResult(String result, int price, Object... fields) {
        track("bidingAdRequest", result, price, fields);
    }

    /** A child ad's round result with its price. */
    public void reportChildResult(String result, int price, Object... fields) {
        track("constitute_ad", result, price, fields);
    }

    /** A non-bidding ad's round result with its price. */
    public void reportNormalResult(String result, int price, Object... fields) {
        track("noBiddingAdRequest", result, price, fields);
    }

    /** A non-bidding ad's round result with its price. */
    public void reportNoBidResult(String result, int price, Object... fields) {
        track("noBiddingAdRequest", result, price, fields);
    }

    /** An ad that answered after the round timed out and still won. */
    public void reportTimeoutSuccess(String result, int price, Object... fields) {
        track("bidingAdRequest", result, price, fields);
    }

    /** An ad that answered after the round timed out and lost. */
    public void reportTimeoutFailure(String result, int price, Object... fields) {
        track("bidingAdRequest", result, price, fields);
    }

    private void track(String action, String result, Integer price, Object... fields) {
        try {
            JSONObject properties = new JSONObject();
            if (result != null) {
                properties.put("ad_result", result);
            }
            if (price != null) {
                properties.put("ad_price", price.intValue());
            }
            JSONArray params = new JSONArray();
            if (fields != null) {
                for (Object field : fields) {
                    params.put(field == null ? "" : String.valueOf(field));
                }
            }
            properties.put("ad_params", params);
            properties.put("ad_shown", shown);
            DebugLog.d(TAG, action + " " + properties);
            SensorsDataAPI.sharedInstance().track(action, properties);
        } catch (JSONException e) {
            DebugLog.d(TAG, action + " " + e.getMessage());
        }
    }
}

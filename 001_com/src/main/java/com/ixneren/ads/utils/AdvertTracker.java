package com.ixneren.ads.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.libraries.log.DebugLog;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

import java.util.List;

/**
 * Records what happens to an ad slot: requests, SDK answers, exposures, clicks and failures.
 * Clicks and exposures go to the ad server through AdManager's report calls; the other events
 * are only logged.
 */
public class AdvertTracker {

    private static final String TAG = "AdvertTracker";

    private AdvertTracker() {
    }

    /** A click on the ad: reported to the server (action 0) and logged. */
    public static void reportClick(Context context, String advId, AdvertData advert) {
        log(advId, "点击", advert);
        if (advert != null && !TextUtils.isEmpty(advId)) {
            AdManager.reportClick(advId, advert.getAdType(), advert.getShowType());
        }
    }

    /** A click with the extras the SDK gave with it. */
    public static void reportClick(Context context, String advId, AdvertData advert, String... extras) {
        reportClick(context, advId, advert);
        if (extras != null && extras.length > 0 && advert != null) {
            append(advId, "点击参数 " + buildExtras(advert.getAdId(), extras));
        }
    }

    /** A click with extra parameters, such as "adType:VIDEO". */
    public static void reportClickWithParams(Context context, String advId, AdvertData advert, String params) {
        reportClick(context, advId, advert);
        append(advId, "点击参数 " + params);
    }

    /** The ad was seen: reported to the server (action 1) and logged. */
    public static void reportExposure(Context context, String advId, AdvertData advert) {
        log(advId, "展示", advert);
        if (advert != null && !TextUtils.isEmpty(advId)) {
            AdManager.reportImpression(advId, advert.getAdType(), advert.getShowType());
        }
    }

    /** The ad was shown with extra information from the SDK. */
    public static void reportShow(Context context, String advId, AdvertData advert, String extraInfo) {
        reportExposure(context, advId, advert);
        if (!TextUtils.isEmpty(extraInfo)) {
            append(advId, "展示信息 " + extraInfo);
        }
    }

    /** A reward or full-screen video played to its end. */
    public static void reportComplete(Context context, String advId, AdvertData advert) {
        log(advId, "播放完成", advert);
    }

    /** The slot answered without an ad. */
    public static void reportNoAd(String advId, AdvertData advert) {
        log(advId, "无广告", advert);
    }

    /** The ad of the slot failed to load or show. */
    public static void reportFail(String advId, AdvertData advert) {
        log(advId, "失败", advert);
    }

    /** The ad failed with the given message (see buildExtras). */
    public static void reportFail(AdvertData advert, String message) {
        reportFailMessage(advert, message);
    }

    /** The ad failed with the given message (see buildExtras). */
    public static void reportFailMessage(AdvertData advert, String message) {
        String advId = advert == null ? "" : advert.getAdvId();
        append(advId, "失败 " + describe(advert) + " " + (message == null ? "" : message));
    }

    /** An SDK error: stage 0 no data, 1 load error, 2 request error, 3 render error. */
    public static void reportError(String advId, String sdkId, int stage, String message) {
        append(advId, "错误 sdk=" + sdkId + " stage=" + stage + " " + (message == null ? "" : message));
    }

    /** How many ads of the slot failed in a row, with their ad ids. */
    public static void reportLoadFailures(String sdkId, String advId, int adId, int failCount, List<String> failAdIds) {
        append(advId, "加载失败 sdk=" + sdkId + " adId=" + adId + " 次数=" + failCount + " " + failAdIds);
    }

    /** The result of a chain of loads: the count and the ad ids that failed. */
    public static void reportLoadResult(String sdkId, String advId, int adId, int failCount, List<String> failAdIds) {
        reportLoadFailures(sdkId, advId, adId, failCount, failAdIds);
    }

    /** A request to the vendor slot postId under the given app id ("默认" for the default app). */
    public static void reportRequest(String advId, String sdkId, String postId, String appId) {
        logDynamicRequest(advId, sdkId, postId, appId);
    }

    /** A request to the vendor slot postId under the given app id ("默认" for the default app). */
    public static void logDynamicRequest(String advId, String sdkId, String postId, String appId) {
        append(advId, "请求 sdk=" + sdkId + " post=" + postId + " app=" + appId);
    }

    /** A request for the ad's vendor slot. */
    public static void reportLoad(AdvertData advert, String postId, String appId) {
        reportDataRequest(advert, postId, appId);
    }

    /** A request for the ad's vendor slot. */
    public static void reportDataRequest(AdvertData advert, String postId, String appId) {
        if (advert != null) {
            logDynamicRequest(advert.getAdvId(), advert.getSdkId(), postId, appId);
        }
    }

    /** What an SDK answered: code 1 success or info, other codes a failure; msg is any detail. */
    public static void logSdkResponse(String advId, Object sdkId, int code, Object msg) {
        append(advId, "返回 sdk=" + sdkId + " code=" + code + " " + (msg == null ? "" : msg));
    }

    /** A slot request to the ad server. */
    public static void logRequest(String advId) {
        append(advId, "请求广告位");
    }

    /** The ad server's answer for the slot; error marks a failed request. */
    public static void logResponse(String advId, AdvertData advert, boolean error) {
        append(advId, (error ? "返回失败 " : "返回 ") + describe(advert));
    }

    /** A step of the slot request with its status. */
    public static void logResponseStatus(String advId, String status, boolean error) {
        append(advId, (error ? "失败 " : "") + status);
    }

    /** "adId:" followed by the parameters joined by ",". */
    public static String buildExtras(int adId, String... params) {
        StringBuilder sb = new StringBuilder();
        sb.append(adId).append(':');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(params[i]);
            }
        }
        return sb.toString();
    }

    /** The same text as buildExtras, for a report message. */
    public static String formatReportMessage(int adId, String... messages) {
        return buildExtras(adId, messages);
    }

    /** Called when a page that tracked ads goes away; nothing is kept per page, so nothing to free. */
    public static void clearCache(Object owner) {
        DebugLog.d(TAG, "clear " + (owner == null ? "" : owner.getClass().getSimpleName()));
    }

    private static void log(String advId, String event, AdvertData advert) {
        append(advId, event + " " + describe(advert));
    }

    private static String describe(AdvertData advert) {
        if (advert == null) {
            return "";
        }
        return "sdk=" + advert.getSdkId() + " adId=" + advert.getAdId() + " post=" + advert.getPostId()
                + " name=" + advert.getAdName();
    }

    private static void append(String advId, String line) {
        DebugLog.d(TAG, (advId == null ? "" : advId) + " " + line);
    }
}

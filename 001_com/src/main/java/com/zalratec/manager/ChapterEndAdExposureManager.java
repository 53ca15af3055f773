/*
 * Reports the exposure of one chapter-end ad per setData call. setData stores the ad object, view,
 * ad data, activity, source, layout flag and style, and arms isNeedShow. expose consumes that flag
 * and routes by ad type and SDK id prefix to a per-SDK reporter. Each reporter sends an exposure
 * when adStyle is 1 and a failure report otherwise. reset clears the stored state and drops the
 * singleton.
 */
package com.zalratec.manager;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.common.libraries.log.DebugLog;
import com.fenvozo.ffmob.model.NatiAd;

import ad.sdk.AdSdk;

/**
 * 章节末尾广告上报
 */

public class ChapterEndAdExposureManager {
    private static final Object TAG = "AdCHapterEndExposureManager";
    private static ChapterEndAdExposureManager instance;
    private Object adObject;
    private View adView = null;
    private AdvertData advertData = null;
    private Activity activity;
    private String source = "";
    private boolean hasNativeLayout = false;
    /**
     * A value of 1 selects the exposure report in every reporter. Any other value, including the
     * unset -1, selects the failure report.
     */
    private int adStyle = -1;
    /**
     * Set by setData and cleared by expose, so repeated expose calls report once per setData.
     */
    private boolean isNeedShow = false;

    public static synchronized ChapterEndAdExposureManager getInstance() {
        if (instance == null) {
            instance = new ChapterEndAdExposureManager();
        }
        return instance;
    }

    /**
     * For an ADX ad, a NatiAd object is told to display before the exposure is tracked. Other
     * object types are only tracked.
     */
    private void exposeAdxAd() {
        DebugLog.info(TAG, "上报章末尾ADX广告曝光信息");
        if(1 == adStyle) {
            if(adObject != null && adObject instanceof NatiAd) {
                ((NatiAd) adObject).display();
            }
            AdvertTracker.reportExposure(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertTracker.reportFailMessage(advertData, source);
        }
    }

    /**
     * The SDK-level exposure is reported only when there is a native layout, a non-null view and a
     * NativeResponse object. Alpha builds also log the SDK response. The adStyle report then runs
     * in either case.
     */
    private void exposeBaiduAd() {
        DebugLog.info(TAG, "上报章末尾百度广告曝光信息");
        if (hasNativeLayout) {
            if (adObject != null && adView != null && (adObject instanceof NativeResponse)) {
                AdSdk.getInstance().getHelper().selectAd("BAI_DU", 0x3019L).reportExposure(adObject, adView);
            }
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(advertData.getAdvId(), advertData.getSdkId(), 3, null);
            }
        }
        if(1 == adStyle) {
            AdvertTracker.reportExposure(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertTracker.reportFailMessage(advertData, source);
        }
    }

    private void exposeGdtAd() {
        DebugLog.debug(TAG, "上报章末尾广点通广告曝光信息");
        if(1 == adStyle) {
            AdvertTracker.reportExposure(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertTracker.reportFailMessage(advertData, source);
        }
    }

    private void exposeHuaweiAd() {
        DebugLog.info(TAG, "上报章末尾华为广告曝光信息");
        if(1 == adStyle) {
            AdvertTracker.reportExposure(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertTracker.reportFailMessage(advertData, source);
        }
    }

    private void exposeTtAd() {
        DebugLog.info(TAG, "上报章末尾头条广告曝光信息");
        if(1 == adStyle) {
            AdvertTracker.reportExposure(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertTracker.reportFailMessage(advertData, source);
        }
    }

    /**
     * Used for any ad type other than 4. Its failure path calls reportFail with the ad id instead
     * of reportFailMessage with source.
     */
    private void exposeOtherAd() {
        if(1 == adStyle) {
            AdvertTracker.reportExposure(activity, advertData.getAdvId(), advertData);
        } else {
            AdvertTracker.reportFail(advertData.getAdvId(), advertData);
        }
    }

    public void setData(Object adObject, View nativeResponseView, AdvertData advertData, Activity activity, String source, boolean hasNativeLayout, int adStyle) {
        this.adObject = adObject;
        this.advertData = advertData;
        this.adView = nativeResponseView;
        this.activity = activity;
        this.source = source;
        this.hasNativeLayout = hasNativeLayout;
        this.adStyle = adStyle;
        isNeedShow = true;
    }

    /**
     * Synchronized so that two threads cannot both pass the isNeedShow check and report the same
     * ad twice.
     */
    public synchronized void expose() {
        if (advertData == null || !isNeedShow) {
            return;
        }
        isNeedShow = false;
        // For type 4, the SDK id prefix picks the reporter, so "TT_FEED_x" goes to the TT
        // reporter. An id matching no listed prefix reports nothing, but the flag is still
        // consumed.
        if (advertData.getAdType() == 4) {
            if(advertData.getSdkId().startsWith("TT_SDK") ||
                    advertData.getSdkId().startsWith("TT_FEED")) {
                exposeTtAd();
            } else if (advertData.getSdkId().startsWith("BAI_DU")) {
                exposeBaiduAd();
            } else if (advertData.getSdkId().startsWith("GDT")) {
                exposeGdtAd();
            }  else if (advertData.getSdkId().startsWith("ADX_SDK")) {
                 exposeAdxAd();
            } else if (advertData.getSdkId().startsWith("HUAWEI_SDK")) {
                exposeHuaweiAd();
            }
        } else {
            exposeOtherAd();
        }
    }

    /**
     * Nulling instance makes the next getInstance build a fresh manager. Code still holding this
     * object keeps its cleared fields.
     */
    public void reset() {
        adObject = null;
        adView = null;
        advertData = null;
        activity = null;
        source = "";
        hasNativeLayout = false;
        adStyle = -1;
        instance = null;
    }

}

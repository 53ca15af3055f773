/*
 * Translates one advert's SDK events into AdBannerUtil reports and state changes. The failure-type
 * callbacks (onFailed, onGdtLoad and onGdtClick) read an optional message and integer code. They
 * report error type 3 when the code is 5004 and type 1 otherwise, log the SDK error and call
 * doShowFail. onLoaded records the return and the failure backlog, and resets mRecyleTime unless
 * showType is 3. onExposed clears mCurrId under the same rule, and onGdtExpose reports a click and
 * requests a reload.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.common.libraries.log.DebugLog;

import ad.loader.gdt.GdtAdEventListener;

class AdBannerErrorListener implements GdtAdEventListener {

    final AdBannerUtil banner;
    final AdvertData advert;

    AdBannerErrorListener(AdBannerUtil banner, AdvertData advert) {
        this.banner = banner;
        this.advert = advert;
    }

    @Override
    public void onFailed(Object... objList) {
        // doShowFail runs before the reporting, so the banner fails over even if a report below
        // throws and is caught.
        banner.doShowFail(advert);
        try {
            if (objList != null && objList.length > 1) {
                // objList[1] must be an Integer. Any other type throws, and the catch below then
                // skips both the report and the log.
                int re = (int) objList[1];
                if (5004 == re){
                    banner.sendReportEvent(advert, 0, "errortype:3", "sdkre:" + re);
                }else {
                    banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:" + re);
                }
                // Logged as "code, message", so code 5004 with message "m" gives "5004, m".
                banner.logRequestSDKError(advert, objList[1] + ", " + objList[0]);
            }else {
                // With one argument or none, only a generic type 1 report with sdkre:0 is sent.
                banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaded(Object... objList) {
        // The real name comes from objList[1], so onLoaded needs at least two arguments.
        advert.setAdRealName(objList[1].toString());
        banner.adReturnSuccess(advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                advert.getSdkId(), advert.getAdRealName(), advert.getAdId()+""
                ,advert.getId()+"");
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(),
                advert.getAdId(), banner.mFailCount, banner.failAdids);
        // Show type 3 keeps the current mRecyleTime, and every other type resets it to 0 before
        // doShowSuccess.
        if (advert.getShowType() != 3) {
            banner.mRecyleTime = 0L;
        }

        banner.doShowSuccess(advert);
    }

    @Override
    public void onExposed(Object... objList) {
        if (advert.getShowType() != 3) {
            // Other show types clear the current id to -1 when the ad is exposed. Type 3 leaves
            // mCurrId as it is.
            banner.mCurrId = -1;
        }
        banner.sendReportEvent(advert, 1);
    }

    @Override
    public void onGdtLoad(Object... objList) {
        String error = "";
        // -1 means no code. It stays -1 for an empty array or when objList[1] is missing or not an
        // int, and the generic sdkre:0 report is then sent.
        int errorCode = -1;
        if (objList != null && objList.length > 0) {
            try {
                error = objList[0].toString();
                // If this cast fails, error keeps objList[0]'s text but errorCode stays -1, so the
                // message goes unreported.
                errorCode = (int) objList[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (errorCode != -1) {
            if (5004 == errorCode) {
                // This report appends the message after the code, so 5004 with "m" gives
                // "sdkre:5004:m". onGdtClick sends the code alone.
                banner.sendReportEvent(advert, 0, "errortype:3", "sdkre:" + errorCode +":"+error);
            } else {
                banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:" + errorCode +":"+error);
            }
            DebugLog.log(AdBannerUtil.TAG, String.format(banner.mAdvId + " showGDTFeeds, "
                    + "error code: %d, error msg: %s", errorCode, error));
            banner.logRequestSDKError(advert, error);
        }else {
            banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:0");
        }
        // Runs on both branches, after the report.
        banner.doShowFail(advert);
    }

    @Override
    public void onGdtClick(Object... objList) {
        String error = "";
        int errorCode = -1;
        if (objList != null && objList.length > 0) {
            try {
                error = objList[0].toString();
                errorCode = (int) objList[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (errorCode != -1) {
            if (5004 == errorCode){
                // Only the code is reported here, for example "sdkre:5004". The message goes only
                // to the debug log and logRequestSDKError.
                banner.sendReportEvent(advert, 0, "errortype:3", "sdkre:"+errorCode);
            }else {
                banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:"+errorCode);
            }
            DebugLog.log(AdBannerUtil.TAG, String.format(banner.mAdvId + " showGDTFeeds, "
                    + "error code: %d, error msg: %s", errorCode, error));
            banner.logRequestSDKError(advert, error);
        }else {
            banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:0");
        }
        banner.doShowFail(advert);
    }

    /**
     * Left empty, so SDK error and show events are ignored by this listener.
     */
    @Override
    public void onGdtError(Object... objList) {

    }

    @Override
    public void onGdtShow(Object... objList) {

    }

    @Override
    public void onGdtExpose(Object... objList) {
        //广告位点击
        AdvertTracker.reportClick(banner.mActivity, banner.mAdvId, advert);
        // Reports the event as a click for the banner's position, then requests another load with
        // 2000L.
        banner.doLoadAd(2 * 1000L);
    }

    @Override
    public <T> void onClicked(T t) {

    }
}

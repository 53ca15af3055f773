/*
 * Express banner listener that reports results to AdBannerUtil, and can reset the util's rotation
 * when the ReaderBannerView loader is not ready. Any other error is reported as an unknown
 * failure. A load stores the SDK's real ad name and records a successful return with the prior
 * failures. An exposure sends the success event. A click reports the click and schedules a reload.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.sellaro.iaashow.R;
import com.zalratec.view.ReaderBannerView;
import ad.loader.cysanor.ExpressAdListener;

class BannerReloadListener implements ExpressAdListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advertData;

    BannerReloadListener(AdBannerUtil bannerUtil, AdvertData advertData) {
        this.bannerUtil = bannerUtil;
        this.advertData = advertData;
    }

    @Override
    public void onError(Object... params) {
        // The reset branch needs all three: a non-empty params with an Integer first value, the
        // code -100, and a main layout that is a ReaderBannerView. Any other error goes to the
        // else branch.
        if (params.length > 0 && params[0] instanceof Integer &&
                Integer.parseInt(params[0].toString()) == -100 &&
                bannerUtil.mMainLayout instanceof ReaderBannerView) {
            // When the loader is ready, a -100 error does nothing at all: no report and no reload.
            if (!((ReaderBannerView) bannerUtil.mMainLayout).isLoaderReady()) {
                // The failure count, the current id (-1) and the failed-id list are cleared
                // together, so the next round starts as a fresh rotation.
                bannerUtil.mFailCount = 0;
                bannerUtil.mCurrId = -1;
                bannerUtil.failAdids.clear();
                bannerUtil.mClosedLayout.setVisibility(View.GONE);
                bannerUtil.mMainLayout.setBackgroundResource(R.drawable.banner_back);
                // The closed layout is hidden and the default banner background restored before a
                // new load is scheduled in 5000 ms.
                bannerUtil.doLoadAd(5000L);
            }
        } else {
            // All other errors are sent as "errortype:2" with "sdkre:0" and logged with the fixed
            // unknown-error text, whatever params hold.
            bannerUtil.sendReportEvent(advertData, 0, "errortype:2", "sdkre:" + 0);
            bannerUtil.logRequestSDKError(advertData, "未知错误！");
            bannerUtil.doShowFail(advertData);
        }
    }

    @Override
    public void onAdFail(Object... params) {
    }

    @Override
    public void onLoaded(Object... params) {
        // params[0] must hold the real ad name; it is stored on advertData before adReturnSuccess
        // reads it back.
        advertData.setAdRealName(params[0].toString());
        bannerUtil.adReturnSuccess(advertData.getAdvId(), advertData.getPostId(), advertData.getAdName(),
                advertData.getSdkId(), advertData.getAdRealName(), "" + advertData.getAdId(),
                "" + advertData.getId());
        AdvertTracker.reportLoadFailures(advertData.getSdkId(), advertData.getAdvId(), advertData.getAdId(),
                bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess(advertData);
    }

    @Override
    public void onExposed(Object... params) {
        bannerUtil.sendReportEvent(advertData, 1);
    }

    @Override
    public void onAdShow(Object... params) {
    }

    @Override
    public void onAdClick(Object... params) {
        bannerUtil.sendReportEvent(advertData, 0, "errortype:2", "sdkre:" + 0);
        // params[0] is logged, followed by a space, as the error reason, so the SDK must pass at
        // least one value here.
        bannerUtil.logRequestSDKError(advertData, params[0] + " ");
        bannerUtil.doShowFail(advertData);
    }

    @Override
    public <T> void onClicked(T data) {
        AdvertTracker.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advertData);
        // A click is reported, then a new banner load is scheduled in 2000 ms.
        bannerUtil.doLoadAd(2000L);
    }
}

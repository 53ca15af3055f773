/*
 * Receives the result of a native ad request made for a banner. For a usable ad it reports the
 * failures collected so far and offers the ad to the bid pool unless the pool is blocked. It then
 * stores the SDK's ad name on the advert, reports success and tells the banner to show the ad,
 * with drawADX when the show type is 3. A null ad, a missing or finishing activity, or an SDK
 * failure sends an error event instead.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdCallback;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;

class AdBannerNativeListener implements NativeAdCallback {
    final AdBannerUtil banner;

    final AdvertData advert;
    AdBannerNativeListener(AdBannerUtil banner, AdvertData advert) {
        this.banner = banner;
        this.advert = advert;
    }

    @Override
    public void onAdLoaded(NatiAd adData) {
        // A null ad and a finishing activity are handled alike: error type 2 is reported and the
        // method returns, so doShowFail is not called on this path.
        if (adData == null || banner.mActivity == null || banner.mActivity.isFinishing()) {
            banner.sendReportEvent(advert, 0, "errortype:2", "sdkre:0");
            banner.logRequestSDKError(advert, "请求数据为空");
            return;
        }
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), banner.mFailCount, banner.failAdids);
        if (!AdBidManager.getPool(banner.mAdvId).isBlocked()) {
            AdItem adItem = new AdItem();
            adItem.setAdId(advert.getSdkId());
            adItem.setPrice(advert.getPrice());
            // A negative SDK price falls back to the advert's configured price, so SDK -1 with
            // advert 5.0 bids 5.0, while SDK 3.2 bids 3.2.
            double bidPrice = adData.getPrice() < 0 ? advert.getPrice() : adData.getPrice();
            adItem.setBidPrice(bidPrice);
            adItem.setAdType(advert.getIsBid());
            adItem.setAdObject(advert);
            adItem.setPayload(adData);
            AdBidManager.getPool(advert.getAdvChildId()).offer(adItem);
        }
        // Set before adReturnSuccess, which reads getAdRealName from the advert.
        advert.setAdRealName(adData.getName());

        banner.adReturnSuccess(advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                advert.getSdkId(), advert.getAdRealName(), advert.getAdId() + "", advert.getId() + "");
        banner.doShowSuccess(advert);
        if (advert.getShowType() == 3) {
            banner.drawADX(adData,advert);
        }
    }

    /**
     * 数据请求失败
     */
    @Override
    public void onFail(int code, String msg) {
        // Error type 1 marks an SDK failure, where an empty load sends type 2; only this path
        // calls doShowFail.
        banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:0");
        banner.logRequestSDKError(advert, msg + " ");
        banner.doShowFail(advert);
    }

}

/*
 * Bridges LenovoCloseListener events for an ad shown through AdViewHelper. Success hands the
 * advert to onAdReturned. Failure hides the close image, reports the failed request and records a
 * type-2 failure on the bid pool for the advert's real id. A show reports a named exposure, and
 * close opens the slot's ad URL. A tap either opens a web page or reports a click, depending on
 * the tap value.
 */
package com.zalratec.utils;

import android.content.Intent;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.StartNewWebActivity;

import app.ad.pool.AdBidManager;
import ads.lenovo.LenovoCloseListener;

class AdWebClickCallback implements LenovoCloseListener {
    final AdViewHelper adView;

    final AdvertData advert;

    final AdActionCallback callback;

    AdWebClickCallback(AdViewHelper adView, AdvertData advert, AdActionCallback callback) {
        this.adView = adView;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    public void onAdSuccess(Object... args) {
        AdViewHelper.onAdReturned(adView, advert);
    }

    @Override
    public void onAdFail(Object... args) {
        // The close image is hidden before the failure is reported.
        adView.closeImage.setVisibility(View.GONE);
        AdViewHelper.onAdRequestFailed(adView,
                advert.getAdId(), advert);
        // args[1] is joined as text, so a null second argument appears as "null", while fewer than
        // two arguments throws here.
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(2, advert.getSdkId() + "广告返回失败，原因：" + args[1] + "。");
    }

    @Override
    public void onAdShow(Object... args) {
        AdViewHelper.reportAdNamedExposure(adView, advert, advert.getSdkId(), 1);
    }

    @Override
    public void onClose() {
        // Only the helper's activity and slot are passed; the advert itself is not used.
        IntentNavigator.openAdUrl(adView.activity, adView.adSlot);
    }

    @Override
    public <T> void onAdTap(T t) {
        // The click view, when present, is hidden on every tap before the tap value is checked.
        if (adView.clickView != null) {
            adView.clickView.setVisibility(View.GONE);
        }
        // A non-string tap value becomes empty, which never contains the marker and so goes to the
        // click report below.
        String adUrl = t instanceof String ? (String) t : "";
        // 形如 "URL-地址" 时直接打开网页
        if (adUrl.contains("URL-")) {
            // Keeps the text after the first hyphen, so "URL-abc" opens "abc".
            adUrl = adUrl.split("-", 2)[1];
            // The extracted address goes to StartNewWebActivity under the extra key url, and no
            // click is reported on this path.
            Intent intent = new Intent(adView.activity, StartNewWebActivity.class);
            intent.putExtra("url", adUrl);
            adView.activity.startActivity(intent);
        } else {
            // Any other value counts as an ad click: it is reported, logged as SDK response type 6
            // and passed to the optional callback.
            AdvertTracker.reportClick(adView.activity, adView.adSlot, advert);
            AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 6, null);
            if (callback != null) callback.onAdClicked();
        }
    }
}

/*
 * Toutiao listener that reports each SDK outcome for one AdvertData to its SpreadAdView host. A
 * failure reports a status-0 result, logs the SDK response and records the code and message. A
 * present event reports load failures and a status-1 result, notifies the listener, tracks the
 * show, and then reveals the ad container. A rendered event starts the skip view for showSeconds
 * and sets a label.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.sellaro.iaashow.R;
import app.ad.toutiao.ToutiaoListener;

class InsertAdCallback implements ToutiaoListener {
    final SpreadAdView host;
    final AdvertData advert;

    InsertAdCallback(SpreadAdView host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @Override
    public void onFailed(Object... objects) {
        // objects[0] must be an Integer code and objects[1] a String message; code 20001 maps to
        // errortype:3 and any other code to errortype:1.
        if (20001 == (Integer) objects[0]) {
            host.onAdClicked(advert, 0, "errortype:3", "sdkre:" + (Integer) objects[0]);
        } else {
            host.onAdClicked(advert, 0, "errortype:1", "sdkre:" + (Integer) objects[0]);
        }
        AdvertTracker.logSdkResponse(host.positionId, advert.getSdkId(), 1, (Integer) objects[0] + ", " + (String) objects[1]);
        host.recordExposure((Integer) objects[0], (String) objects[1]);
    }

    @Override
    public void onPresent(Object... objects) {
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), host.showCount, host.recordList);
            host.onAdClicked(advert, 1);
            host.notifyListener(host.showSeconds);
            try {
                AdPointTracker.getInstance().trackShow(
                        advert.getAdvId(), host.advertData.getPostId(), advert.getAdName(),
                        advert.getSdkId(), advert.getAdRealName(), "" + advert.getAdId(), "" + advert.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The container is shown and its background set even when the activity was finishing and
        // the reporting above was skipped.
        host.adContainer.setVisibility(View.VISIBLE);
        host.adContentView.setBackgroundResource(R.drawable.ad_insert_default_bg);
    }

    @Override
    public void onRendered(Object... objects) {
        // showSeconds is converted to milliseconds; for example, 5 gives 5000, and the long
        // literal keeps the product a long.
        host.showSkipView(host.showSeconds * 1000L, host.adContainer);
        host.showLabel("WADA");
    }

    @Override
    public void onShow() {

    }

    @Override
    public <T> void onClicked(T value) {
        AdvertTracker.reportClick(host.activity, host.positionId, advert);
    }

    @Override
    public void onClose() {

    }
}

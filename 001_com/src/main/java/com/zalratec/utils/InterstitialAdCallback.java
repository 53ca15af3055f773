/*
 * GDT event listener for a SpreadAdView host and one AdvertData. Failure, error, load and click
 * events all end in host.recordExposure with code -1. A present event reports load failures and a
 * status-1 result, notifies the listener and tracks the show. Expose and clicked events report a
 * click through AdvertTracker while the activity is alive, and onGdtShow sends an event named by
 * its first argument to AdPointTracker.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.sellaro.iaashow.R;
import ad.loader.gdt.GdtAdEventListener;

class InterstitialAdCallback implements GdtAdEventListener {
    final SpreadAdView host;
    final AdvertData advert;

    InterstitialAdCallback(SpreadAdView host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @Override
    public void onFailed(Object... objects) {
        // Always records code -1 with a fixed message, whatever the SDK passed.
        host.recordExposure(-1, "失败");
    }

    @Override
    public void onRendered(Object... objects) {
        // showSeconds is in seconds; the skip view receives milliseconds, so 5 becomes 5000.
        host.showSkipView(host.showSeconds * 1000L, host.adContainer);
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
        // The label and background are applied whatever the activity state, after the guarded
        // reporting above.
        host.showLabel("WADB广告");
        host.adContentView.setBackgroundResource(R.drawable.ad_insert_default_bg);
    }

    @Override
    public void onGdtShow(Object... objects) {
        try {
            // The text of objects[0] becomes the event name; a null or missing argument throws,
            // and the exception is caught and printed, so nothing is tracked.
            AdPointTracker.getInstance().trackEvent(objects[0].toString(), host.positionId, advert.getPostId(), advert.getAdName(),
                    advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGdtClick(Object... objects) {
        // The message stays "" when no argument arrives; otherwise it is the first argument's
        // text, recorded with code -1.
        String errorMessage = "";
        if (objects != null && objects.length > 0) {
            try {
                errorMessage = objects[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        host.recordExposure(-1, errorMessage);
    }

    @Override
    public void onGdtError(Object... objects) {
        host.recordExposure(-1, "失败");
    }

    @Override
    public void onGdtLoad(Object... objects) {
        host.recordExposure(-1, "失败");
    }

    @Override
    public void onGdtExpose(Object... objects) {
        // Reports through AdvertTracker.reportClick, as onClicked does, and only while the
        // activity exists and is not finishing.
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportClick(host.activity, host.positionId, advert);
        }
    }

    @Override
    public <T> void onClicked(T value) {
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportClick(host.activity, host.positionId, advert);
        }
    }
}

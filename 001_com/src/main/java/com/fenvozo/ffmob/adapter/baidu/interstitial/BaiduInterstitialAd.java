/*
 * Wraps the Baidu InterstitialAd behind FullScreenAd: loadAD builds and loads a new InterstitialAd
 * when none is ready, and a later loadAD, once isAdReady is true, shows it on the activity
 * instead. The listener is kept so each new InterstitialAd gets it, and setListener also moves an
 * existing ad onto the new listener.
 */
package com.fenvozo.ffmob.adapter.baidu.interstitial;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.fenvozo.ffmob.aggregation.ads.FullScreenAd;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialListener;

/**
 * baidu interstitial ad (old Baidu API). The first loadAD requests the ad; a loadAD once it is
 * ready shows it.
 */
public class BaiduInterstitialAd implements FullScreenAd {
    private final Activity activity;
    private final String appSid;
    private final String adSlotId;
    private InterstitialListener listener;
    private InterstitialAd interstitialAd;

    public BaiduInterstitialAd(Activity activity, String appSid, String adSlotId) {
        this.activity = activity;
        this.appSid = appSid;
        this.adSlotId = adSlotId;
    }

    @Override
    public void setListener(InterstitialListener listener) {
        this.listener = listener;
        if (interstitialAd != null) {
            interstitialAd.setListener(new BaiduInterstitialListener(this, listener));
        }
    }

    @Override
    public void loadAD() {
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.showAd(activity);
            return;
        }
        // The app sid is set before the InterstitialAd is built; a loadAD called while a request
        // is still pending builds a fresh ad that replaces the pending one in interstitialAd.
        AdView.setAppSid(activity, appSid);
        interstitialAd = new InterstitialAd(activity, adSlotId);
        interstitialAd.setListener(new BaiduInterstitialListener(this, listener));
        interstitialAd.loadAd();
    }
}

package com.fenvozo.ffmob.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Requests a TT interstitial for the slot of setting; InterstitialLoadListener keeps the loaded
 * ad (interactionAd) and reports to listener; showAD shows it in the activity.
 */
public class InterstitialAdLoader implements com.fenvozo.ffmob.aggregation.ads.InterstitialAdLoader {
    private final Activity activity;
    private final TTAdNative adNative;
    private final AdSlot adSlot;

    final NativeAdListener listener;
    final AtomicReference<TTInteractionAd> interactionAd = new AtomicReference<>();

    public InterstitialAdLoader(Activity activity, AdSlotSetting setting, NativeAdListener listener) {
        this.activity = activity;
        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);
        this.adSlot = new AdSlot.Builder()
                .setCodeId(setting.getCodeId())
                .setAdCount(1)
                .setImageAcceptedSize(setting.getImageWidth(), setting.getImageHeight())
                .setSupportDeepLink(true)
                .build();
        this.listener = listener;
    }

    @Override
    public void loadAD() {
        adNative.loadInteractionAd(adSlot, new InterstitialLoadListener(this));
    }

    /**
     * Shows the loaded ad; does nothing before one has loaded.
     */
    public void showAD() {
        TTInteractionAd ad = interactionAd.get();
        if (ad != null) {
            ad.showInteractionAd(activity);
        }
    }
}

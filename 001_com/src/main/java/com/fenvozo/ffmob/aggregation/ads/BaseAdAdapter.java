/*
 * Default AdAdapter that supplies nothing. init does nothing, every create method returns null,
 * and available reports true. getName is re-declared abstract, so each subclass must still give a
 * name. A subclass overrides only the ad types it supports, and callers must handle the null that
 * every other type returns.
 */
package com.fenvozo.ffmob.aggregation.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.BannerListener;
import com.fenvozo.ffmob.aggregation.base.listener.FullScreenListener;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialListener;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;
import com.fenvozo.ffmob.aggregation.base.listener.NativeCallback;
import com.fenvozo.ffmob.aggregation.base.listener.NativeListener;

public abstract class BaseAdAdapter implements AdAdapter{
    /**
     * Empty, so an adapter that needs no setup can skip overriding init.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public abstract String getName();

    @Override
    public InterstitialLoader createSplashAd(Activity activity, ViewGroup container, AdSlotSetting slotSetting, NativeCallback callback) {
        // The null matches the nullable result AdAdapter documents: this adapter yields no splash
        // loader.
        return null;
    }

    @Override
    public NativeLoader createNativeAd(Activity activity, ViewGroup container, AdSlotSetting slotSetting, NativeListener nativeListener) {
        return null;
    }

    @Override
    public InterstitialAdLoader createInterstitialAd(Activity activity, AdSlotSetting slotSetting, InterstitialListener interstitialListener) {
        return null;
    }

    @Override
    public VideoLoader createFullScreenAd(Activity activity, AdSlotSetting slotSetting, FullScreenListener fullScreenListener) {
        return null;
    }

    @Override
    public BannerLoader createBannerAd(Activity activity, ViewGroup container, AdSlotSetting slotSetting, BannerListener bannerListener) {
        return null;
    }

    @Override
    public AdCompleteCallback createNativeExpressAd(Activity activity, ViewGroup container, View landingPageView, AdSlotSetting slotSetting, NativeAdListener nativeCallback) {
        return null;
    }

    @Override
    public boolean available() {
        // True unless overridden, even for an adapter that creates no ads at all.
        return true;
    }
}

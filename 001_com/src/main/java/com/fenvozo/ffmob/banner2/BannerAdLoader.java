package com.fenvozo.ffmob.banner2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenvozo.ffmob.aggregation.ads.BannerLoader;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Requests a TT banner for the slot of setting. BannerLoadListener keeps the loaded banner view
 * (bannerView) and reports to listener; the view goes into the container the first time it is
 * asked for with getBannerView.
 */
public class BannerAdLoader implements BannerLoader {
    private final TTAdNative adNative;
    private final AdSlot adSlot;
    private final ViewGroup container;

    final NativeAdListener listener;
    final AtomicReference<View> bannerView = new AtomicReference<>();

    public BannerAdLoader(Activity activity, ViewGroup container, AdSlotSetting setting, NativeAdListener listener) {
        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);
        this.adSlot = new AdSlot.Builder()
                .setCodeId(setting.getCodeId())
                .setAdCount(1)
                .setImageAcceptedSize(setting.getImageWidth(), setting.getImageHeight())
                .setSupportDeepLink(true)
                .build();
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void loadAD() {
        adNative.loadBannerAd(adSlot, new BannerLoadListener(this));
    }

    /**
     * The loaded banner, put into the container; null before one has loaded.
     */
    public View getBannerView() {
        View view = bannerView.get();
        if (view != null && container != null && view.getParent() == null) {
            container.removeAllViews();
            container.addView(view);
        }
        return view;
    }
}

/*
 * Loads native ads in two ways, chosen by constructor. The three-argument form fetches from the
 * app's ad server through ApiService and hands a NatiAd to a NativeAdCallback on the main thread.
 * The four-argument form builds a TT AdSlot for one ad and, on loadAD(), passes a
 * NativeLoadListener that reports to the NativeCallback field. NativeAdWrapper adapts a TTNativeAd
 * to the NativeAdData interface, giving empty strings or null where the TT ad has nothing. Each
 * form leaves the other's fields null, so loadAD() does nothing on a loader made by the
 * three-argument form.
 */
package com.fenvozo.ffmob.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.fenvozo.ffmob.aggregation.ads.InterstitialLoader;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.NativeCallback;
import com.fenvozo.ffmob.common.api.ApiService;
import com.fenvozo.ffmob.model.NatiAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader implements InterstitialLoader {
    private TTAdNative adNative;
    private AdSlot adSlot;
    ViewGroup container;

    /**
     * Set only by the four-argument constructor; it is null on a loader made for the ad server.
     */
    NativeCallback callback;

    /**
     * Kept only by the three-argument form, for the server request and for the returned ad.
     */
    private Activity activity;
    private String appId;
    private String posId;

    /**
     * The other form: native ads of the app's own ad server for appId/posId, loaded with
     * loadAD(NativeAdCallback). The TT slot of the four-argument form is not made.
     */
    public NativeAdLoader(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    /**
     * Asks the ad server for one native ad; the answer reaches callback on the main thread. The ad
     * keeps the activity, so its video view can be built.
     */
    public void loadAD(final NativeAdCallback callback) {
        // Created on each call; posting through it makes both outcomes run on the main thread,
        // whatever thread ApiService answers on.
        final Handler main = new Handler(Looper.getMainLooper());
        ApiService.getInstance().fetchNativeAd(appId, posId, new ApiService.NativeAdCallback() {
            @Override
            public void onSuccess(final NatiAd nativeAd) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity is set before the ad is handed over, so it is already in
                        // place when the callback uses the ad.
                        nativeAd.setActivity(activity);
                        callback.onAdLoaded(nativeAd);
                    }
                });
            }

            @Override
            public void onError() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // ApiService reports no detail, so every failure arrives as code -1 with
                        // this one message.
                        callback.onFail(-1, "load native ad failed");
                    }
                });
            }
        });
    }

    public NativeAdLoader(Activity activity, ViewGroup container, AdSlotSetting setting, NativeCallback callback) {
        // The TT native client is bound to this activity, and its presence is what loadAD()
        // checks.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The slot is built once here and reused by every loadAD() call, asking for one ad at the
        // setting's image size.
        adSlot = new AdSlot.Builder()
                .setCodeId(setting.getCodeId())
                .setAdCount(1)
                .setImageAcceptedSize(setting.getImageWidth(), setting.getImageHeight())
                .setSupportDeepLink(true)
                .build();
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void loadAD() {
        // Null when the three-argument constructor made this loader, so the call returns without
        // loading or calling back.
        if (adNative == null) {
            return;
        }
        // Results arrive asynchronously in a NativeLoadListener that is given this loader.
        adNative.loadNativeAd(adSlot, new NativeLoadListener(this));
    }

    /**
     * Read-only view of one TTNativeAd in the shared NativeAdData shape; fields the TT ad lacks
     * come back as null.
     */
    public static class NativeAdWrapper implements com.fenvozo.ffmob.adapter.common.NativeAdData {

        private TTNativeAd ad;

        public NativeAdWrapper(TTNativeAd ad) {
            this.ad = ad;
        }

        @Override
        public String getExtraInfo() {
            return null;
        }

        @Override
        public String getExtraData() {
            return null;
        }

        @Override
        public String getButtonText() {
            return ad.getButtonText();
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public String getSource() {
            return null;
        }

        @Override
        public String getDesc() {
            return ad.getDescription();
        }

        @Override
        public String getIcon() {
            // An ad without an icon gives an empty string rather than null.
            TTImage image = ad.getIcon();
            return image == null ? "" : image.getImageUrl();
        }

        @Override
        public String getImageUrl() {
            List<TTImage> imageList = ad.getImageList();
            // Only the first image is used: a list of three images yields the first URL, and an
            // absent or empty list gives an empty string.
            return imageList == null || imageList.isEmpty() ? "" : imageList.get(0).getImageUrl();
        }

        @Override
        public List<String> getImgList() {

            List<TTImage> imageList = ad.getImageList();
            // Unlike getImageUrl(), an absent or empty list gives null rather than an empty list
            // or string; otherwise all URLs come back in the ad's order, e.g. three images give
            // three URLs.
            if (imageList == null || imageList.isEmpty()) return null;

            List<String> urls = new ArrayList<>();
            for (TTImage img : imageList) {
                urls.add(img.getImageUrl());
            }
            return urls;
        }

        @Override
        public void onExposed(View view) {

        }

        @Override
        public void onClicked(View view) {

        }
    }
}

/*
 * Loads native ads from the second SDK through NativeAdLoader and turns a loaded NatiAd into
 * NativeAdData through createItem. loadAD passes the SDK a SecondFeedListener bound to this
 * loader. Every item carries the activity and the callback, so a click or exposure notifies the
 * callback first and then reports to the SDK.
 */
package com.fenvozo.ffmob.adapter.second.feed;

import android.app.Activity;
import android.view.View;

import com.fenvozo.ffmob.adapter.common.NativeAdData;
import com.fenvozo.ffmob.aggregation.ads.InterstitialLoader;
import com.fenvozo.ffmob.aggregation.base.listener.NativeCallback;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdLoader;

import java.util.List;

/**
 * second feed ad implementation.
 */
public class SecondFeedAd implements InterstitialLoader {
    private final Activity activity;
    private NativeAdLoader feed;
    /**
     * Package-visible, and shared with every item that createItem builds.
     */
    NativeCallback listener;

    public SecondFeedAd(Activity activity, String appId, String adSlotId,
                        NativeCallback callback) {
        feed = new NativeAdLoader(activity, appId, adSlotId);
        this.listener = callback;
        this.activity = activity;
    }

    @Override
    public void loadAD() {
        // Each load creates a new SecondFeedListener bound to this loader.
        feed.loadAD(new SecondFeedListener(this));
    }

    /**
     * Each item gets the loader's activity and the current callback. Items already created keep
     * the callback they were built with.
     */
    final NativeAdData createItem(NatiAd originItem) {
        return new SecondFeedItem(originItem, activity, listener);
    }

    public static class SecondFeedItem implements NativeAdData {
        private NatiAd nativeAd;
        private Activity activity;
        private NativeCallback listener;

        public SecondFeedItem(NatiAd nativeAd, Activity activity, NativeCallback callback) {
            this.nativeAd = nativeAd;
            this.activity = activity;
            this.listener = callback;
        }

        @Override
        public String getSource() {
            return nativeAd.getSource();
        }

        @Override
        public String getIcon() {
            return nativeAd.getIcon();
        }

        @Override
        public String getImageUrl() {
            return nativeAd.getImg();
        }

        @Override
        public List<String> getImgList() {
            return nativeAd.getImgs();
        }

        @Override
        public String getCtaText() {
            return nativeAd.getCtatext();
        }

        @Override
        public String getName() {
            return nativeAd.getName();
        }

        @Override
        public String getTmid() {
            return nativeAd.getTmid();
        }

        @Override
        public String getExtra() {
            // Extra is always null, while the other fields come straight from the NatiAd.
            return null;
        }

        @Override
        public String getTitle() {
            return nativeAd.getTitle();
        }

        @Override
        public String getDesc() {
            return nativeAd.getDesc();
        }

        @Override
        public void onClick(View clickView) {
            listener.onAdClick();
            // The callback hears of the click before NatiAd.click runs with the activity.
            nativeAd.click(activity);
        }

        @Override
        public void onExpose(View clickView) {
            listener.onAdExpose();
            // Exposure is reported through display, which takes no view, so clickView is not used
            // here.
            nativeAd.display();
        }

        public void handleClick(View view) {
            if (nativeAd != null) {
                nativeAd.clk(activity, view);
            }
        }

    }
}

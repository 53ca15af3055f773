/*
 * Video listener for a native ad. When loading finishes, the video view's root layout is attached
 * to the given RelativeLayout; when loading fails, a failed exposure is reported for the container
 * and NatiAd. The start, loaded and completion events are ignored.
 */
package com.zalratec.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.video.VideoManagerListener;
import com.fenvozo.ffmob.video.drawvideo.VideoAdView;

class NativeVideoAdListener implements VideoManagerListener {
    final NativeAdController owner;
    final RelativeLayout layout;
    final VideoAdView videoView;
    final ViewGroup container;
    final NatiAd nativeAd;
    final AdvertData advert;

    NativeVideoAdListener(NativeAdController controller, RelativeLayout layout, VideoAdView videoAdView, ViewGroup group, NatiAd ad, AdvertData data) {
        owner = controller;
        this.layout = layout;
        videoView = videoAdView;
        container = group;
        nativeAd = ad;
        advert = data;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onVideoLoaded() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onLoadFail() {
        // Reported with status 0 and the tags errortype:1 and sdkre:0, the same failure tags the
        // other native callbacks use when no SDK code is available.
        owner.reportViewExposure(container, nativeAd, true, advert, 0, new String[]{"errortype:1", "sdkre:0"});
    }

    @Override
    public void onLoadFinish() {
        // The video is attached only once loading finishes. A second call would add a root that
        // already has a parent, which Android rejects with an exception.
        layout.addView(videoView.getRootLayout());
    }
}

/*
 * Fills a splash container with one native ad from NativeAdLoader: the request starts only when
 * onComplete is called, and a loaded ad's image replaces everything in the container and is tapped
 * through to the ad. The destroyed flag, set by destroy, lets a load that finishes late be
 * ignored.
 */
package com.fenvozo.ffmob.adapter.second.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvozo.ffmob.adapter.common.AdError2;
import com.fenvozo.ffmob.aggregation.ads.AdCompleteCallback;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdCallback;
import com.fenvozo.ffmob.nativead.NativeAdLoader;

/**
 * second splash ad: when onComplete fires, one native ad of the ad server fills the container with
 * its image; a tap opens the ad.
 */
public class SecondSplashAd implements AdCompleteCallback {
    private final Activity activity;
    private final ViewGroup container;
    private final NativeAdLoader loader;
    final NativeAdListener listener;
    private boolean destroyed;

    public SecondSplashAd(Activity activity, ViewGroup container, String appId, String adSlotId,
                          NativeAdListener callback) {
        this.activity = activity;
        this.container = container;
        this.listener = callback;
        this.loader = new NativeAdLoader(activity, appId, adSlotId);
    }

    @Override
    public void onComplete() {
        loader.loadAD(new NativeAdCallback() {
            @Override
            public void onAdLoaded(final NatiAd ad) {
                // Without this check a late ad would be put back into a container that destroy
                // already emptied.
                if (destroyed) {
                    return;
                }
                ImageView image = new ImageView(activity);
                // CENTER_CROP fills the whole container, cutting off the image edges that do not
                // fit its aspect ratio.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(activity).load(ad.getImg()).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                        ad.click(activity, 1);
                    }
                });
                // Clears whatever the container held before, so the splash image is its only child
                // and fills it.
                container.removeAllViews();
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Order of events: onAdLoaded once the view is in place, then the ad's display is
                // recorded and onAdExpose follows.
                listener.onAdLoaded();
                ad.display();
                listener.onAdExpose();
            }

            @Override
            public void onFail(int code, String msg) {
                // Errors keep the server's code and message.
                listener.onAdError(new AdError2(code, msg));
            }
        });
    }

    /**
     * Takes the shown ad out of the container, so a splash that is cancelled leaves nothing
     * behind; an ad that arrives after this is dropped.
     */
    public void destroy() {
        destroyed = true;
        container.removeAllViews();
    }
}

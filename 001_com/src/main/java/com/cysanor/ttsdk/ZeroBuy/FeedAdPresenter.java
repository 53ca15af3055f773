/*
 * Requests one feed ad from the SDK and renders it into a container view supplied by the caller,
 * as either an image layout or a video layout. loadAD calls requestAd, which stores the listener
 * and params and hands a FeedAdLoadListener to the SDK; that listener later sets feedAd and calls
 * showAd, which picks showImageAd or showVideoAd by the ad's image mode. Both renderers inflate
 * the same layout into the container, fill title, description, source and icon, and register views
 * for clicks with listener objects that forward events to the same ToutiaoListener. The activity
 * comes from the inherited weakReference.
 */
package com.cysanor.ttsdk.ZeroBuy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.sdk.fade.AdBase;

import app.ad.toutiao.ToutiaoListener;
import app.ad.toutiao.ToutiaoParams;

import com.ixretra.ttadsdk.R;
import com.ixretra.ttadsdk.TTSdkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedAdPresenter extends AdBase {
    /**
     * Set by requestAd and read by showAd and both renderers for the container; showAd reports an
     * error while it is null.
     */
    ToutiaoParams requestParam;
    /**
     * Holds param.getAdType(), used as the requested image width, with the height taken as 0.8 of
     * it.
     */
    private int imageWidth;
    /**
     * Taken from the inherited iAdBase in requestAd, so iAdBase must be a ToutiaoListener or the
     * cast throws.
     */
    ToutiaoListener callback;
    private TTAdNative adNative;
    private TextView sourceView, descView, titleView;
    /**
     * Written by FeedAdLoadListener just before it calls showAd; showAd reads it without a null
     * check.
     */
    TTFeedAd feedAd;

    /**
     * Glide options built in requestAd and applied only to the main image in showImageAd.
     */
    private RequestOptions requestOptions;

    @Override
    protected void loadAD(){
        // mBaseParam must be a ToutiaoParams here, or the cast throws ClassCastException.
        super.loadAD();
        requestAd((ToutiaoParams)mBaseParam);
    }

    @Override
    public void onCleared() {
        // With adNative set to null, a later requestAd creates a fresh native loader instead of
        // reusing the old one.
        if (adNative != null) {
            adNative = null;
        }
        if (feedAd != null) {
            feedAd = null;
        }
    }

    @Override
    public void upDateView(int pos) {
        super.upDateView(pos);
    }

    private void showVideoAd(TTFeedAd data, ToutiaoListener callBack) {
        // The container is cleared first so a new ad replaces the previous one instead of stacking
        // below it.
        requestParam.getContainer().removeAllViews();
        requestParam.getContainer().setVisibility(View.VISIBLE);
        // Inflating with a non-null root attaches the layout and returns the root, so adView is
        // the container itself and the later lookups search it.
        ViewGroup adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(com.ixretra.ttadsdk.R.layout.adv_tt_zero_buy_layout, requestParam.getContainer());
        // The video variant hides the static image view and shows the video frame instead.
        adView.findViewById(R.id.adimg).setVisibility(View.GONE);
        RelativeLayout videoAdLayout = adView.findViewById(R.id.ad_video_play_layout);
        videoAdLayout.setVisibility(View.VISIBLE);
        ImageView mCloseView = adView.findViewById(R.id.adv_close_view);
        mCloseView.setVisibility(View.VISIBLE);
        mCloseView.setOnClickListener(new VideoCloseListener(this, callBack));
        descView = adView.findViewById(R.id.desc);
        titleView = adView.findViewById(R.id.adtitle);
        sourceView = adView.findViewById(R.id.txt_ad_source);
        ImageView mIconView = adView.findViewById(R.id.icon);
        // The icon is loaded only when the SDK reports it valid; Glide is bound to the
        // application, not the activity.
        if (data.getIcon() != null && data.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication()).load(data.getIcon().getImageUrl()).into(mIconView);
        }
        descView.setText(data.getDescription());
        titleView.setText(data.getTitle());
        sourceView.setText("头条广告");
        // Playback errors reach the listener as errortype:4 through VideoStateListener.
        data.setVideoAdListener(new VideoStateListener(this, callBack));

        // The SDK supplies the playing view, which is placed inside the video frame.
        View video = data.getAdView();
        videoAdLayout.addView(video);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(videoAdLayout);
        // The whole container is click area and the video frame is creative area, whose taps go to
        // onAdCreativeClick.
        data.registerViewForInteraction(adView, clickViews, creativeViewList, new VideoAdInteractionListener(this, callBack));
        // download ads need an activity and a download listener
        if (data.getInteractionType() == 4) {
            data.setActivityForDownloadApp((Activity) weakReference.get());
            data.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }

    private int defaultLimit = 3;

    private class AdCounter {
        int count = 0;
        int limit = defaultLimit;
        Map<Integer, Integer> values = new HashMap<>();
        boolean enabled = false;

        public boolean isEnabled() {
            return enabled;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Stores the value under the next index until limit is reached, then ignores it; with
         * limit 3 the fourth call stores nothing and returns 3.
         */
        public int addValue(int value) {
            if (count < limit) {
                values.put(count, value);
                count++;
            }
            return count;
        }
    }

    private void requestAd(ToutiaoParams param) {
        callback = (ToutiaoListener) iAdBase;
        // For example, getAdType() of 600 asks the slot for 600 x 480 images, since 600 * 0.8 =
        // 480.
        imageWidth = param.getAdType();
        requestParam = param;
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.fitCenter();

        // Only one ad is asked for; FeedAdLoadListener uses just the first element anyway.
        AdSlot adSlot = new AdSlot.Builder().setAdCount(1).setCodeId(requestParam.getCodeId())
                .setImageAcceptedSize(imageWidth, (int) (imageWidth * 0.8f)).build();
        // The native loader is created once and reused for later requests until onCleared drops
        // it.
        if (adNative == null) {
            adNative = TTSdkUtil.getAdManager().createAdNative(requestParam.getContext());
        }
        adNative.loadFeedAd(adSlot, new FeedAdLoadListener(this,param));
    }

    final void showAd() {
        // Without params or a live activity nothing can be drawn, so an error is reported without
        // dismissal; modes other than 2, 3, 4 and 5 draw nothing and send no callback.
        if (requestParam != null && weakReference != null && weakReference.get() != null) {
            // image modes 3, 2 and 4 show a picture, mode 5 a video
            if (feedAd.getImageMode() == 3 || feedAd.getImageMode() == 2 || feedAd.getImageMode() == 4) {
                showImageAd(feedAd, callback);
            } else if (feedAd.getImageMode() == 5) {
                showVideoAd(feedAd, callback);
            }
        } else {
            callback.onAdError(0, "errortype:1", "sdkre:0", false);
        }
    }

    private void showImageAd(TTFeedAd data, final ToutiaoListener listener) {

        requestParam.getContainer().removeAllViews();
        requestParam.getContainer().setVisibility(View.VISIBLE);
        ViewGroup adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(com.ixretra.ttadsdk.R.layout.adv_tt_zero_buy_layout, requestParam.getContainer());
        ImageView mCloseView = adView.findViewById(R.id.adv_close_view);
        mCloseView.setVisibility(View.VISIBLE);
        mCloseView.setOnClickListener(new ImageCloseListener(this, listener));

        descView = adView.findViewById(R.id.desc);
        titleView = adView.findViewById(R.id.adtitle);
        sourceView = adView.findViewById(R.id.txt_ad_source);
        ImageView mIconView = adView.findViewById(R.id.icon);
        if (data.getIcon() != null && data.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication()).load(data.getIcon().getImageUrl()).into(mIconView);
        }
        descView.setText(data.getDescription());
        titleView.setText(data.getTitle());
        sourceView.setText("头条广告");

        ImageView imageView = adView.findViewById(R.id.adimg);
        // A missing or invalid first image reports errortype:1, yet the layout is still shown and
        // registered for clicks below.
        if (data.getImageList() == null || data.getImageList().isEmpty()) {
            listener.onAdError(0, "errortype:1", "sdkre:0", false);
        } else {
            TTImage image = data.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(((Activity) weakReference.get()).getApplication()).asBitmap().load(image.getImageUrl())
                        .apply(requestOptions).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        // A failed image download is reported as errortype:1 even though title and
                        // icon are already shown.
                        listener.onAdError(0, "errortype:1", "sdkre:0", false);
                        // Returning false lets Glide still run its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        // Returning false lets Glide put the bitmap into imageView as usual.
                        return false;
                    }
                }).into(imageView);
            } else {
                listener.onAdError(0, "errortype:1", "sdkre:0", false);
            }
        }

        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);

        List<View> creativeViewList = new ArrayList<>();
        // Only the main image is creative area; other taps in the container go to onAdClicked.
        creativeViewList.add(imageView);

        data.registerViewForInteraction(adView, clickViews, creativeViewList, new ImageAdInteractionListener(this, listener));
        if (data.getInteractionType() == 4) {
            data.setActivityForDownloadApp((Activity) weakReference.get());
            data.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }
}

/*
 * Keeps a queue of loaded feed ads and hands them out one per bind. Each load appends its whole
 * result list to the queue, so several loads stack up. Every bind method ends in register, which
 * takes the next ad through next() and registers the container, click views and creative views
 * with it. Once the queue runs dry, the ad bound last is reused. bindFeedsActivity and
 * bindFeedsVideo peek at the ad that next() will return, so their settings reach the ad that
 * register then uses.
 */
package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.comm.advert.FeedsClickListener;
import com.comm.advert.FeedsViewCallback;
import com.comm.advert.callback.FeedsAdCallback;
import com.ixretra.ttadsdk.TTSdkUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Feed ads on the Pangle SDK for TTFeedsAdManager. loadFeeds and preloadFeeds request adCount
 * feed ads for the slot key (used as the code id) and queue them; each bind call takes the next
 * queued ad and registers the caller's views with it, so the SDK reports show and click for them.
 */
public class AdFeedsShowTTUtil {

    private final LinkedList<TTFeedAd> ads = new LinkedList<>();
    /**
     * The ad bound last, reused while the queue is empty; it stays null until a first ad is taken
     * from the queue.
     */
    private TTFeedAd current;

    public void loadFeeds(Activity activity, String advertKey, int adCount, int shareType, FeedsAdCallback callback) {
        request(activity, advertKey, adCount);
    }

    public void preloadFeeds(Activity activity, String advertKey, int adCount, int shareType, FeedsAdCallback callback) {
        request(activity, advertKey, adCount);
    }

    private void request(Activity activity, String advertKey, int adCount) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A count of zero or less asks for one ad, so an adCount of 0 requests 1.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(advertKey)
                .setAdCount(adCount > 0 ? adCount : 1)
                .setSupportDeepLink(true)
                .build();
        TTSdkUtil.getAdManager().createAdNative(activity).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list != null) {
                    ads.addAll(list);
                }
            }
        });
    }

    /** The next queued ad, or the last bound one when the queue is empty; null before any load. */
    private TTFeedAd next() {
        // poll removes the head of the queue, so each bind made while the queue holds ads moves on
        // to a new ad.
        TTFeedAd ad = ads.poll();
        if (ad != null) {
            current = ad;
        }
        return current;
    }

    private void register(ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        // The ad is taken from the queue before the container check, so a null container still
        // uses up one queued ad.
        TTFeedAd ad = next();
        if (ad == null || container == null) {
            return;
        }
        ad.registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
            }
        });
    }

    /**
     * Null views are dropped so the lists handed to the SDK hold only real views; for example, a,
     * null and b give a list of a and b.
     */
    private static List<View> views(View... views) {
        List<View> list = new ArrayList<>();
        for (View view : views) {
            if (view != null) {
                list.add(view);
            }
        }
        return list;
    }

    public void bindFeedsView(ViewGroup adLayout, View desLayout, View ivLayout, View adsLayout,
                              View listContentLayout, View logoView, FeedsViewCallback callback) {
        // Here the list content view is only a click view, while bindFeedsViewAlt registers it as
        // a creative view and leaves it out of the click list.
        register(adLayout, views(desLayout, ivLayout, adsLayout, listContentLayout), views(ivLayout));
    }

    public void bindFeedsViewAlt(ViewGroup adLayout, View desLayout, View ivLayout, View adsLayout,
                                 View listContentLayout, View logoView, FeedsViewCallback callback) {
        register(adLayout, views(desLayout, ivLayout, adsLayout), views(ivLayout, listContentLayout));
    }

    public void bindFeedsActivity(Activity activity, View desLayout, View ivLayout, ViewGroup listContentLayout,
                                  FeedsViewCallback callback) {
        if (current != null || !ads.isEmpty()) {
            // Picks the same ad that next() will return: the head of the queue if there is one,
            // otherwise the ad bound last.
            TTFeedAd ad = ads.isEmpty() ? current : ads.peek();
            ad.setActivityForDownloadApp(activity);
        }
        register(listContentLayout, views(desLayout, ivLayout), views(ivLayout));
    }

    /** Makes both views clickable; the SDK reports the clicks for the views registered with the ad. */
    public void bindFeedsClick(View desLayout, View ivLayout, FeedsClickListener listener) {
        if (desLayout != null) {
            desLayout.setClickable(true);
        }
        if (ivLayout != null) {
            ivLayout.setClickable(true);
        }
    }

    public void bindFeedsVideo(Activity activity, View view, TextView desView, TextView titleView,
                               View downLoadView, ViewGroup frameLayout, FeedsViewCallback callback) {
        // Chosen the same way as in next(), so the title, description and video set here belong to
        // the ad registered at the end.
        TTFeedAd ad = ads.isEmpty() ? current : ads.peek();
        if (ad == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(ad.getTitle());
        }
        if (desView != null) {
            desView.setText(ad.getDescription());
        }
        View video = ad.getAdView();
        // The frame is cleared and the video added only when the video has no parent, so binding
        // again with the same reused ad leaves the view already in place.
        if (frameLayout != null && video != null && video.getParent() == null) {
            frameLayout.removeAllViews();
            frameLayout.addView(video);
        }
        ad.setActivityForDownloadApp(activity);
        // The ad is registered with the given view when it is a layout, otherwise with the frame
        // that holds the video.
        ViewGroup container = view instanceof ViewGroup ? (ViewGroup) view : frameLayout;
        register(container, views(view, desView, titleView, downLoadView), views(frameLayout, downLoadView));
    }
}

/*
 * Adapts FeedsAdLoader to a single AdFeedsShowTTUtil that serves every advert key. loadFeeds and
 * preloadFeeds create that utility if needed and pass their arguments through. Each bind method
 * hands its views and callback to the same utility unchanged. So a load or preload has to come
 * before any bind: the bind methods use feedsUtil with no null check and throw
 * NullPointerException if it was never created.
 */
package com.ixretra.ttadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixretra.ttadsdk.adUtil.AdFeedsShowTTUtil;
import com.comm.advert.FeedsClickListener;
import com.comm.advert.FeedsViewCallback;
import com.comm.advert.callback.FeedsAdCallback;
import com.comm.advert.manager.FeedsAdLoader;

public class TTFeedsAdManager implements FeedsAdLoader {

    /**
     * Public and created lazily: it stays null until the first load or preload. After that, one
     * instance holds whatever state loads leave for the bind calls.
     */
    public AdFeedsShowTTUtil feedsUtil;

    @Override
    public void loadFeeds(Activity activity, String advertKey, int adCount, int shareType, FeedsAdCallback callback) {
        // Creates the utility only on the first load, so later loads and preloads share it, even
        // across different advert keys and counts.
        if (feedsUtil == null) {
            feedsUtil = new AdFeedsShowTTUtil();
        }
        feedsUtil.loadFeeds(activity, advertKey, adCount, shareType, callback);
    }

    @Override
    public void preloadFeeds(Activity activity, String advertKey, int adCount, int shareType, FeedsAdCallback callback) {
        // Matches the lazy creation in loadFeeds, so either method may be called first.
        if (feedsUtil == null) {
            feedsUtil = new AdFeedsShowTTUtil();
        }
        feedsUtil.preloadFeeds(activity, advertKey, adCount, shareType, callback);
    }

    @Override
    public void bindFeedsView(ViewGroup activityAdLayout, View activityDesLayout, View activityIvLayout,
                              View activityAdsLayout, View activityListContentLayout, View activityLogoView,
                              final FeedsViewCallback mCallback) {
        // Called before any load or preload, this throws NullPointerException on feedsUtil.
        feedsUtil.bindFeedsView(activityAdLayout, activityDesLayout, activityIvLayout, activityAdsLayout, activityListContentLayout
                , activityLogoView, mCallback);
    }

    @Override
    public void bindFeedsViewAlt(ViewGroup activityAdLayout, View activityDesLayout, View activityIvLayout,
                                 View activityAdsLayout, View activityListContentLayout, View activityLogoView,
                                 final FeedsViewCallback mCallback) {
        feedsUtil.bindFeedsViewAlt(activityAdLayout, activityDesLayout, activityIvLayout, activityAdsLayout, activityListContentLayout
                , activityLogoView, mCallback);
    }

    @Override
    public void bindFeedsActivity(Activity mActivity, View activityDesLayout, View activityIvLayout,
                                  ViewGroup activityListContentLayout, FeedsViewCallback mCallback) {
        // Hands the activity, the description and image views and the list container straight to
        // the utility.
        feedsUtil.bindFeedsActivity(mActivity, activityDesLayout, activityIvLayout, activityListContentLayout
                , mCallback);
    }

    @Override
    public void bindFeedsClick(View activityDesLayout, View activityIvLayout, FeedsClickListener mListener) {
        feedsUtil.bindFeedsClick(activityDesLayout, activityIvLayout, mListener);
    }

    @Override
    public void bindFeedsVideo(Activity mActivity, View view, TextView desView, TextView titleView
            , View downLoadView, ViewGroup frameLayout, final FeedsViewCallback mCallback) {
        // Passes the video views and callback through unchanged; like every bind, it depends on a
        // prior load or preload.
        feedsUtil.bindFeedsVideo(mActivity, view, desView, titleView, downLoadView, frameLayout, mCallback);
    }
}

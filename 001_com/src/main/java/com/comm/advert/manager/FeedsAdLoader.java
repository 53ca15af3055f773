/*
 * Declares what the app calls for feed ads; because it extends AdvertInfo, each implementation
 * also carries that type's members. Loading reports through FeedsAdCallback, binding through
 * FeedsViewCallback, or through FeedsClickListener when only clicks are wired.
 */
package com.comm.advert.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.comm.advert.AdvertInfo;
import com.comm.advert.FeedsClickListener;
import com.comm.advert.FeedsViewCallback;
import com.comm.advert.callback.FeedsAdCallback;

/**
 * An SDK's feed ad module: load (or preload) adCount feed ads for a slot, then bind the loaded ad
 * into the page's views.
 */
public interface FeedsAdLoader extends AdvertInfo {

    void loadFeeds(Activity activity, String advertKey, int adCount, int shareType, FeedsAdCallback callback);

    void preloadFeeds(Activity activity, String advertKey, int adCount, int shareType, FeedsAdCallback callback);

    /**
     * bindFeedsView and bindFeedsViewAlt take the same views and callback, so a caller can switch
     * between them without changing its arguments.
     */
    void bindFeedsView(ViewGroup adLayout, View desLayout, View ivLayout, View adsLayout,
                       View listContentLayout, View logoView, FeedsViewCallback callback);

    void bindFeedsViewAlt(ViewGroup adLayout, View desLayout, View ivLayout, View adsLayout,
                          View listContentLayout, View logoView, FeedsViewCallback callback);

    /**
     * Takes the Activity and a ViewGroup for the list content where the two methods above take an
     * ad container.
     */
    void bindFeedsActivity(Activity activity, View desLayout, View ivLayout, ViewGroup listContentLayout,
                           FeedsViewCallback callback);

    void bindFeedsClick(View desLayout, View ivLayout, FeedsClickListener listener);

    /**
     * The video variant gets the description and title as TextViews, a download view and a
     * ViewGroup frame.
     */
    void bindFeedsVideo(Activity activity, View view, TextView desView, TextView titleView,
                        View downLoadView, ViewGroup frameLayout, FeedsViewCallback callback);
}

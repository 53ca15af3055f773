package com.comm.advert.feed;

import android.app.Activity;

import com.comm.advert.AdvertInfo;
import com.ixretra.ttadsdk.impl.MzAdvFeedsCallBack;

/**
 * The Pangle feed module as the bookshelf loaders use it: one feed ad of width x height (px) for
 * a slot.
 */
public interface TtFeedsAdLoader extends AdvertInfo {
    void loadFeed(Activity activity, String slotId, int width, int height, MzAdvFeedsCallBack callback);
}

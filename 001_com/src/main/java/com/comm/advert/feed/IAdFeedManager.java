package com.comm.advert.feed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.comm.advert.AdShowClickListener;

/**
 * A loaded feed ad (kept as the advert's extra) that draws itself into a shelf cell: cover,
 * title, description, the SDK logo and the clickable container.
 */
public interface IAdFeedManager {
    void showFeedAd(Activity activity, ImageView cover, TextView title, TextView desc, ImageView logo,
                    ViewGroup container, AdShowClickListener listener);
}

package com.comm.advert.tt;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.comm.advert.AdShowClickListener;

/**
 * A loaded Pangle native ad (kept as the advert's extra) that binds itself to a shelf cell: the
 * cover and logo images and the clickable container.
 */
public interface TTNativeAdWrapper {
    void bindAdView(Activity activity, ImageView cover, ImageView logo, ViewGroup container, AdShowClickListener listener);
}

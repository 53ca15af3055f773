/*
 * Click listener that dismisses an ad: it empties and hides the container, hides the ad image,
 * then notifies the owner's ad listener if one is set, before passing the click to the analytics
 * tracker.
 */
package com.ixneren.ads.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class IconClickListener implements View.OnClickListener {
    final AdDisplayHelper owner;
    final Object data;
    final RelativeLayout container;
    final ImageView adImage;

    IconClickListener(AdDisplayHelper owner, Object data, RelativeLayout container, ImageView adImage) {
        this.owner = owner;
        this.data = data;
        this.container = container;
        this.adImage = adImage;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Object clickedData = this.data;
        // The views are cleared and hidden first, so the owner's listener runs with the ad already
        // dismissed.
        container.removeAllViews();
        adImage.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        if (owner.adListener != null) {
            owner.adListener.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

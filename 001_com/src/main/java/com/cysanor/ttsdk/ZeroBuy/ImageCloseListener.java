/*
 * Handles taps on the close button of an image ad: it tells the ToutiaoListener the ad was closed,
 * then passes the tap to the Sensors Data auto-tracking helper.
 */
package com.cysanor.ttsdk.ZeroBuy;

import android.view.View;

import app.ad.toutiao.ToutiaoListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ImageCloseListener implements View.OnClickListener {
    final  FeedAdPresenter owner;
    final  ToutiaoListener callback;

    ImageCloseListener(FeedAdPresenter feedAdPresenter, ToutiaoListener toutiaoListener) {
        super();
        this.owner = feedAdPresenter;
        this.callback = toutiaoListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // No view is hidden or removed here; the container is left as it is.
        this.callback.onClose();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

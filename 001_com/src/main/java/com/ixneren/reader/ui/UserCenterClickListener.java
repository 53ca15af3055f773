/*
 * Forwards a click on the user center footer to its moreListener when one is set, then reports the
 * click to the Sensors Data tracker; with a null listener the click is still tracked.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class UserCenterClickListener implements View.OnClickListener {
    final UserCenterActivity.UserCenterFooter listener;

    UserCenterClickListener(UserCenterActivity.UserCenterFooter listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (listener.moreListener != null) {
            listener.moreListener.onMoreClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

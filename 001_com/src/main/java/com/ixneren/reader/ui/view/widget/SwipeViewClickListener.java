/*
 * Handles a click on a swipe list row's front view: it passes the owner's downPosition to the
 * list's front-view click callback, then reports the click to the analytics auto-track helper.
 */
package com.ixneren.reader.ui.view.widget;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SwipeViewClickListener implements View.OnClickListener {

    final SwipeListViewTouchListener owner;

    SwipeViewClickListener(SwipeListViewTouchListener owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The position comes from the shared touch listener's state at click time, not from the
        // clicked view.
        owner.swipeListView.onClickFrontView(owner.downPosition);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}

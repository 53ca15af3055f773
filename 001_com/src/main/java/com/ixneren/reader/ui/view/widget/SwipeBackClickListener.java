/*
 * Handles a click on a swipe list row's back view: it passes the owner's downPosition to the
 * list's back-view click callback, then reports the click to the analytics auto-track helper.
 */
package com.ixneren.reader.ui.view.widget;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SwipeBackClickListener implements View.OnClickListener {

   final SwipeListViewTouchListener owner;

    SwipeBackClickListener(SwipeListViewTouchListener owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // downPosition is read when the click fires, so it is whatever row the owning touch
        // listener recorded last.
        owner.swipeListView.onClickBackView(owner.downPosition);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

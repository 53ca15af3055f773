/*
 * Opens the points-record screen when its view is tapped, using the host fragment's activity as
 * the intent's context. It then reports the tap to the analytics helper.
 */
package com.ixneren.welfare.activity;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.integral.IntegralRecordActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class IntegralRecordClickListener implements View.OnClickListener {
    final WelfAreFragment fragment;

    IntegralRecordClickListener(WelfAreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The screen is started through the fragment, so it opens on top of the fragment's host
        // activity.
        fragment.startActivity(new Intent(fragment.getActivity(), IntegralRecordActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

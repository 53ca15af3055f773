/*
 * Click listener whose only effect is to hand each click on a store ad view to the analytics
 * auto-tracker; it does nothing else with the click.
 */
package com.ixneren.ads.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ViewClickTracker implements View.OnClickListener {

  final StoreAdView view;

  ViewClickTracker(StoreAdView view) {
    this.view = view;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}

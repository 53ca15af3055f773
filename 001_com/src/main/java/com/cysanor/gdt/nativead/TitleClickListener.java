/*
 * Click handler that sends an empty link to the host callback's onLinkClick, then records the
 * click with the Sensors Data auto-track helper.
 */
package com.cysanor.gdt.nativead;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TitleClickListener implements View.OnClickListener {

  final NativeAdRenderer host;

  TitleClickListener(NativeAdRenderer host) {
    this.host = host;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {

    host.adCallback.onLinkClick("");
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}

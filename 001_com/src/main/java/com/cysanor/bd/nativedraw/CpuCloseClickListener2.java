/*
 * Handles a click on its view by calling onAdTap on the ExpressAdListener and then recording the
 * click through Sensors Data auto-tracking.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import ad.loader.cysanor.ExpressAdListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CpuCloseClickListener2 implements View.OnClickListener {

   final CpuAdRenderer renderer;
   final ExpressAdListener adListener;
   CpuCloseClickListener2(CpuAdRenderer renderer, ExpressAdListener adListener) {
      this.renderer = renderer;
      this.adListener = adListener;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      // A plain tap is reported here; no close-specific callback is made.
      this.adListener.onAdTap();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }
}

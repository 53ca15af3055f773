/*
 * Forwards a click to the ExpressAdListener as a URL click carrying the NativeResponse's app
 * permission link, then tracks the click with Sensors Data.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import ad.loader.cysanor.ExpressAdListener;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAppPermissionLinkListener implements View.OnClickListener {

   final BaiduNativeDrawer drawer;
   final ExpressAdListener adListener;
   final NativeResponse responseInfo;

   NativeAppPermissionLinkListener(BaiduNativeDrawer drawer, ExpressAdListener adListener, NativeResponse responseInfo) {
      this.drawer = drawer;
      this.adListener = adListener;
      this.responseInfo = responseInfo;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      // The link is fetched from the response on each click and passed on as returned, without a
      // null or empty check.
      this.adListener.onUrlClick(this.responseInfo.getAppPermissionLink());
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }
}

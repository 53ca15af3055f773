/*
 * Bound to a single NativeResponse. A click forwards its app permission link to
 * actionHandler.openLink and then records the click with the SensorsData auto-track helper.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import ad.loader.cysanor.ExpressAdListener;

class FeedPermissionLinkTapListener implements View.OnClickListener {

    final BaiduNativeDrawer owner;
    final ExpressAdListener actionHandler;
    final NativeResponse response;

    FeedPermissionLinkTapListener(BaiduNativeDrawer owner, ExpressAdListener actionHandler, NativeResponse response) {
        this.owner = owner;
        this.actionHandler = actionHandler;
        this.response = response;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The link comes from the response captured in the constructor and is fetched again on
        // each click.
        actionHandler.openLink(this.response.getAppPermissionLink());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

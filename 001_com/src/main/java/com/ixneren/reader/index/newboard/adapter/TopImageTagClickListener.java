/*
 * Click handler for one tag in the top image-tag area. It logs a click event with the tag's id,
 * the tag's name and the binder's page name. It then passes the tag's action string to
 * BoardItemHelper, together with the binder's context and page name.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import deeplink.client.bridge.core.BoardItemHelper;

class TopImageTagClickListener implements View.OnClickListener {
    final TopImageTagViewBinder binder;
    final BoardTagInfo tagInfo;

    TopImageTagClickListener(TopImageTagViewBinder binder, BoardTagInfo tagInfo) {

        this.binder = binder;
        this.tagInfo = tagInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Appending an empty string turns the tag id into its string form for the event.
        EventTracker.getInstance().trackEvent("boutique_button_click", tagInfo.getId() + "", tagInfo.getName(), binder.pageNamme);
        BoardItemHelper.handleAction(binder.mContext, tagInfo.getAction(), binder.pageNamme);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

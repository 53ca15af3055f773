package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import deeplink.client.bridge.core.BoardItemHelper;

/**
 * A hot tag on the book-end page opens the book-store list of that tag (the same client link the
 * boutique page's tags use).
 */
class LabelClickListener implements View.OnClickListener {
    final BookEndActivity activity;
    final int labelId;
    final String pindaoId;
    final String labelName;
    final String label;

    LabelClickListener(BookEndActivity activity, int labelId, String pindaoId, String labelName, String label) {
        this.activity = activity;
        this.labelId = labelId;
        this.pindaoId = pindaoId;
        this.labelName = labelName;
        this.label = label;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        EventTracker.getInstance().trackClick("book_end_button_click", "button_name", labelName);
        BoardItemHelper.openUrl(activity, "client://store_child?flid=" + pindaoId + "&mChannelType=&pindaoId="
                + labelId + "&mBoardName=" + labelName + "&from=" + "完结页" + "_" + label);
        // The auto-track call comes last, after the event report and the navigation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

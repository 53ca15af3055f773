/*
 * Dismisses the dialog it was given without changing any bookmark data, and reports the click to
 * analytics.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CancelClickListener implements View.OnClickListener {
    final BookMarkFragment fragment;
    final Dialog dialog;

    CancelClickListener(BookMarkFragment bookMarkFragment, Dialog dialog) {
        this.fragment = bookMarkFragment;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

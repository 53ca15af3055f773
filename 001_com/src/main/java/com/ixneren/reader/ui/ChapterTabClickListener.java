/*
 * Switches the chapter-contents ViewPager to the tab that was tapped, then reports the click to
 * the analytics auto-track helper.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ChapterTabClickListener implements View.OnClickListener {
    final ChapterContentActivity activity;

    ChapterTabClickListener(ChapterContentActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tapped view's tag must hold an Integer page index; a missing tag would fail the
        // unboxing before the page changes.
        int index = (Integer) v.getTag();
        activity.viewPager.setCurrentItem(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

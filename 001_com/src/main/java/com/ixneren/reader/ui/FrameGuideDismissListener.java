/*
 * Calls the activity's openSlideAll once the index guide view reports that it was dismissed.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.index.view.IndexGuideView;

class FrameGuideDismissListener implements IndexGuideView.OnDismissListener {
    final FrameActivity activity;

    FrameGuideDismissListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.openSlideAll();
    }
}

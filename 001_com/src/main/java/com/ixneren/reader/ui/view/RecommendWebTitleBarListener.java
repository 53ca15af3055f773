/*
 * Title bar listener for RecommendWebActivity: selecting tab index 0 opens a screen through
 * IntentNavigator.openFrameTab2, other indices do nothing, and the back action uses the activity's
 * normal back handling.
 */
package com.ixneren.reader.ui.view;

import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.widget.TitleBarView;

class RecommendWebTitleBarListener
        extends TitleBarView.TitleBarListener {
    final RecommendWebActivity activity;

    RecommendWebTitleBarListener(RecommendWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int selectedIndex) {
        if (0 == selectedIndex) {
            IntentNavigator.openFrameTab2(activity);
        }
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }
}

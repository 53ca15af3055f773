/*
 * Closes TopListActivity when the title bar's back button is tapped. Taps on the right button are
 * ignored.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class TopListTitleBarListener extends TitleBarView.TitleBarListener {
    final TopListActivity activity;

    TopListTitleBarListener(TopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onRightClick(int resID) {
    }
}

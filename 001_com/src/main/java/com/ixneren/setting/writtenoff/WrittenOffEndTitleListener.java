/*
 * Sends the post-deletion screen's title-bar back tap to returnHome instead of finishing the
 * activity. Item clicks and right-side clicks are ignored.
 */
package com.ixneren.setting.writtenoff;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class WrittenOffEndTitleListener implements TitleBarView.TitleBarClickListener {

    final WrittenOffEndActivity activity;

    WrittenOffEndTitleListener(WrittenOffEndActivity writtenOffEndActivity) {
        activity = writtenOffEndActivity;
    }

    @Override
    public void onBack() {
        activity.returnHome();

    }

    @Override
    public void onTitleItemClick(int item) {

    }

    @Override
    public void onTitleRightClick() {

    }
}

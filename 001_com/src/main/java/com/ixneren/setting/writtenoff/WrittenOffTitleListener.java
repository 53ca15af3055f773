/*
 * Finishes the verification screen when its title-bar back is tapped, which leads to onDestroy
 * cancelling the countdown. Item clicks and right-side clicks do nothing.
 */
package com.ixneren.setting.writtenoff;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class WrittenOffTitleListener implements TitleBarView.TitleBarClickListener {

    final WrittenOffActivity activity;

    WrittenOffTitleListener(WrittenOffActivity writtenOffActivity) {
        activity = writtenOffActivity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onTitleItemClick(int item) {

    }

    @Override
    public void onTitleRightClick() {

    }
}

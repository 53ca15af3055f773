/*
 * Closes the deletion tip screen when its title-bar back is tapped, returning to the screen
 * beneath it. Item clicks and right-side clicks do nothing.
 */
package com.ixneren.setting.writtenoff;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class WrittenOffTipTitleListener implements TitleBarView.TitleBarClickListener {

    final WrittenOffTipActivity activity;

    WrittenOffTipTitleListener(WrittenOffTipActivity writtenOffTipActivity) {
        activity = writtenOffTipActivity;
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

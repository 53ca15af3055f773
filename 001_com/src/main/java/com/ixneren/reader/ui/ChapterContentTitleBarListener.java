/*
 * Title bar listener for ChapterContentActivity: the back button finishes the activity, and the
 * right button is left with no action.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class ChapterContentTitleBarListener extends TitleBarView.TitleBarListener {

    final ChapterContentActivity activity;

    ChapterContentTitleBarListener(ChapterContentActivity chapterContentActivity) {
        activity = chapterContentActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onRightButtonClick(int tag) {
    }

}

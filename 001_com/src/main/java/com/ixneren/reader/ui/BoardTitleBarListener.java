/*
 * Title bar callbacks for the board screen: back runs the activity's normal back handling, and the
 * right button is ignored.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BoardTitleBarListener extends TitleBarView.TitleBarListener {
    final BoardActivity activity;

    BoardTitleBarListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick(int right) {

    }
}

/*
 * Routes the title bar's back button to the billboard activity's own onBackPressed, so it acts
 * like the system back key.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BillBoardBackListener extends TitleBarView.TitleBarListener {

    final BillBoardAllActivity activity;

    BillBoardBackListener(BillBoardAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }
}

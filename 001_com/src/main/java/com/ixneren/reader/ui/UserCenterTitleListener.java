/*
 * Title bar handler for the user-center list: the back button closes the activity, and title item
 * clicks do nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class UserCenterTitleListener extends TitleBarView.TitleBarListener {
    final UserCenterMoreActivity activity;

    UserCenterTitleListener(UserCenterMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onTitleItemClick(int type) {

    }
}

/*
 * Title bar listener for SecondContainerActivity: back finishes the activity, and the right button
 * is given no action.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class SecondContainerTitleBarListener extends TitleBarView.TitleBarListener {
    final SecondContainerActivity activity;

    SecondContainerTitleBarListener(SecondContainerActivity secondContainerActivity) {
        this.activity = secondContainerActivity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }

    @Override
    public void onRightButtonClick(int i) {
    }
}

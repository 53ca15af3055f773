/*
 * Switches the main frame's content when a bottom menu item is tapped, using the item's key, after
 * first hiding the continue-reading popup.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.BottomMenuView;

class FrameBottomMenuListener implements BottomMenuView.OnMenuItemClickListener {
    final FrameActivity activity;

    FrameBottomMenuListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, BottomMenuView.MenuItem item) {
        //Fragment切换
        activity.setHideContinueReadPop();
        // The model for the tapped key is refreshed before the view is switched to it.
        activity.refreshCurrentModel(item.getKey());
        activity.setCurrentView(item.getKey());
    }
}

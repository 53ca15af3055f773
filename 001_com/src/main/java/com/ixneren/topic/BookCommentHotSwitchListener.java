/*
 * Forwards a hot-switch selection from the widget to the tab item's own listener, passing the
 * index string unchanged.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;

class BookCommentHotSwitchListener implements BookCommentHotSwitch.OnSwitchListener {
    final TopListActivity.BookCommentTabItem tabItem;

    BookCommentHotSwitchListener(TopListActivity.BookCommentTabItem tabItem) {
        this.tabItem = tabItem;
    }

    @Override
    public void select(String index) {
        // The tab item's listener may be unset, and the selection is then dropped.
        if (tabItem.commentHotSwitchLisener != null) {
            tabItem.commentHotSwitchLisener.select(index);
        }
    }
}

/*
 * On a tap of the recently read empty view, starts the one-key login flow labelled for reading
 * records and reports the same event codes to StatisticsManager.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.login.MobLogin;

class RecentlyReadEmptyListener implements EmptyView.OnEmptyViewClickListener {
    final RecentlyReadActivity activity;

    RecentlyReadEmptyListener(RecentlyReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        MobLogin.startOneKeyLogin(activity, "阅读记录", "2001", "1-123");
        StatisticsManager.getInstance().reportEvent("2001", "1-123");
    }
}

/*
 * When run, switches the user-center list footer to its no-more state if the activity reports
 * nothing further to load. Otherwise it leaves the footer alone.
 */
package com.ixneren.reader.ui;

class UserCenterLoadMoreTask implements Runnable {
    final UserCenterMoreActivity activity;

    UserCenterLoadMoreTask(UserCenterMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.canLoadMore) {
            activity.recyclerDelegateAdapter.setFooterStatusNoMore();
        }
    }


}

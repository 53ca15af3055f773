/*
 * Copies the boolean given to init into TopListActivity.isInit.
 */
package com.ixneren.topic;

class TopListInitListener implements TopListActivity.InitListener {
    final TopListActivity activity;

    TopListInitListener(TopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void init(boolean receive) {
        activity.isInit = receive;
    }
}

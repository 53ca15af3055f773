/*
 * Reloads the topic detail when TopListActivity's empty view is tapped, whatever the empty-view
 * type.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.EmptyView;

class TopListEmptyViewListener implements EmptyView.OnEmptyViewClickListener {
    final TopListActivity activity;

    TopListEmptyViewListener(TopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        activity.getTopicDetailByID();
    }
}

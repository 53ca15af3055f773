/*
 * Switches TopListActivity's comment sort when the hot switch changes, then reloads comments from
 * the first page.
 */
package com.ixneren.topic;

import com.ixneren.readerapi.common.CommentConstants;
import com.common.util.LogUtil;

class TopListSortListener implements TopListActivity.BookCommentTabItem.HotSwitchListener {
    final TopListActivity activity;

    TopListSortListener(TopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void select(String index) {
        LogUtil.d("TopListActivity", "---->>>>" + index);
        // Only index "1" selects hot order; every other value selects time order.
        if (index.equals("1"))
            activity.mSortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;
        else
            activity.mSortType = CommentConstants.SORT_TYPE.TIME_TYPE.value;
        // indexCount is reset to 1 so the reload starts from the first page in the new order.
        activity.indexCount = 1;
        activity.getComments();
    }
}

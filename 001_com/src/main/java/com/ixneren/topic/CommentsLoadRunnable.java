/*
 * Applies the first loaded page of comments to TopListActivity's list and adapter. It uses the
 * page size to decide whether paging can go on, and marks the footer as finished if it cannot.
 */
package com.ixneren.topic;

import java.util.ArrayList;
import java.util.List;

class CommentsLoadRunnable implements Runnable {
    final TopListActivity activity;
    final List comments;

    CommentsLoadRunnable(TopListActivity activity, List list) {
        this.activity = activity;
        this.comments = list;
    }

    @Override
    public void run() {
        // A full last page means more comments may follow
        activity.canLoadMore = comments.size() % activity.mPageSize == 0;
        if (activity.canLoadMore)
            activity.indexCount = comments.size() / activity.mPageSize;
        // The list is copied into a new ArrayList, so later changes to the passed list do not
        // reach the adapter data.
        activity.commentBeanList = new ArrayList<>();
        activity.commentBeanList.addAll(comments);
        activity.bookCommentListItem.setEmptyData(false);
        activity.bookCommentListItem.setData(activity.commentBeanList);
        // The empty placeholder is hidden and the more item is shown once comments exist.
        activity.bookCommentNullItem.setCount(0);
        activity.bookDetailMoreItem.setCount(1);
        if (!activity.canLoadMore)
            activity.recyclerDelegateAdapter.setFooterStatusNoMore();
        activity.recyclerDelegateAdapter.notifyDataSetChanged();
    }
}

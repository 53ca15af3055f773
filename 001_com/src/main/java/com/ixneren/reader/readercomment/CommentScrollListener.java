package com.ixneren.reader.readercomment;

import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;

/**
 * Loads the next replies when the list stops at its bottom, unless a load runs or there is no
 * more.
 */
class CommentScrollListener extends RecyclerView.OnScrollListener {
    final ChapterDetailCommentDialog dialog;

    CommentScrollListener(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.canScrollVertically(1)) {
            return;
        }
        int status = dialog.footerItem.getStatus();
        if (status == LoadMoreDelegate.STATUS_LOADING || status == LoadMoreDelegate.STATUS_NO_MORE) {
            return;
        }
        dialog.loadMoreComments(dialog.comments.size());
    }
}

/*
 * Drives the load-more footer row of the book comment list through four states. Each state logs
 * its name, sets the footer title text and shows or hides the down arrow and the progress spinner.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;

// ==================== 加载更多 ==========================
class BookCommentLoadMoreCallback implements LoadMoreDelegate.LoadMoreCallback {

    final BookCommentListActivity.CommentListCallback listener;

    BookCommentLoadMoreCallback(BookCommentListActivity.CommentListCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onNoMore(CommentViewHolder holder) {
        LogUtil.d("BookCommentListActivity", "noMore");
        // With no more data, both the arrow and the spinner are GONE, so only the text remains.
        holder.setText(R.id.tv_load_more_title, "已显示全部")
                .setVisibility(R.id.img_down_arrow, View.GONE)
                .setVisibility(R.id.progress_book_store_load_more, View.GONE);
    }

    @Override
    public void onLoadComplete(CommentViewHolder holder) {
        LogUtil.d("BookCommentListActivity", "loadComplete");
        // After a page loads the arrow is shown and the spinner hidden, inviting a tap to see all
        // comments.
        holder.setText(R.id.tv_load_more_title, "点击查看全部评论")
                .setVisibility(R.id.img_down_arrow, View.VISIBLE)
                .setVisibility(R.id.progress_book_store_load_more, View.GONE);
    }

    @Override
    public void onLoading(CommentViewHolder holder) {
        LogUtil.d("BookCommentListActivity", "loading");
        // The arrow is made INVISIBLE rather than GONE, so it keeps its layout space while the
        // spinner is shown.
        holder.setText(R.id.tv_load_more_title, "加载中")
                .setVisibility(R.id.img_down_arrow, View.INVISIBLE)
                .setVisibility(R.id.progress_book_store_load_more, View.VISIBLE);
    }

    @Override
    public void onLoadError(CommentViewHolder holder) {
        LogUtil.d("BookCommentListActivity", "loadError");
        // The error state uses the same visibility as load-complete and changes only the text to a
        // retry prompt.
        holder.setText(R.id.tv_load_more_title, "网络异常，点击重试")
                .setVisibility(R.id.img_down_arrow, View.VISIBLE)
                .setVisibility(R.id.progress_book_store_load_more, View.GONE);

    }
}

/*
 * Sets the load-more footer of a reply-detail list for each of four paging states. Each state
 * changes the label, shows or hides the progress spinner, and sets whether the footer takes taps.
 */
package com.ixneren.topic;

import android.view.View;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.sellaro.iaashow.R;

class LoadMoreFooterListener implements LoadMoreDelegate.LoadMoreCallback {
    final TopicReplyDetailActivity.LoadMoreItem holder;

    LoadMoreFooterListener(TopicReplyDetailActivity.LoadMoreItem item) {
        this.holder = item;
    }

    @Override
    public void onNoMore(CommentViewHolder vh) {
        vh.setText(R.id.tv_book_store_load_more, "")
                .setVisibility(R.id.progress_book_store_load_more, View.GONE)
                .itemView.setClickable(false);
    }

    @Override
    public void onLoadError(CommentViewHolder vh) {
        vh.setText(R.id.tv_book_store_load_more, "")
                .setVisibility(R.id.progress_book_store_load_more, View.GONE)
                .itemView.setClickable(true);
    }

    @Override
    public void onLoading(CommentViewHolder vh) {
        vh.setText(R.id.tv_book_store_load_more, "")
                .setVisibility(R.id.progress_book_store_load_more, View.VISIBLE)
                .itemView.setClickable(false);
    }

    @Override
    public void onLoadComplete(CommentViewHolder vh) {
        vh.setText(R.id.tv_book_store_load_more, "")
                .setVisibility(R.id.progress_book_store_load_more, View.GONE)
                .itemView.setClickable(true);
    }
}

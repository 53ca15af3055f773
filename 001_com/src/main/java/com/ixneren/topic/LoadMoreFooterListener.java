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
    public void showNoMore(CommentViewHolder vh) {
        vh.setText(R.id.tv_book_store_load_more, "")
                .setVisibility(R.id.progress_book_store_load_more, View.GONE)
                .itemView.setClickable(false);
    }

    @Override
    public void showError(CommentViewHolder vh) {
        vh.setText(R.id.tv_book_store_load_more, "")
                .setVisibility(R.id.progress_book_store_load_more, View.GONE)
                .itemView.setClickable(true);
    }

    @Override
    public void showLoading(CommentViewHolder vh) {
        vh.setText(R.id.tv_book_store_load_more, "")
                .setVisibility(R.id.progress_book_store_load_more, View.VISIBLE)
                .itemView.setClickable(false);
    }

    @Override
    public void showNormal(CommentViewHolder vh) {
        vh.setText(R.id.tv_book_store_load_more, "")
                .setVisibility(R.id.progress_book_store_load_more, View.GONE)
                .itemView.setClickable(true);
    }
}

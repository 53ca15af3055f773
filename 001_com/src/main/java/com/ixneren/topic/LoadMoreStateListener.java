/*
 * Drives the load-more footer on the add-book screen: each of the four states logs its name and
 * sets the footer title, the down arrow and the progress spinner. The no-more state shows a
 * show-all message with neither arrow nor spinner. The complete state shows an empty title and the
 * arrow, the loading state shows a loading title with the spinner, and the error state shows a
 * tap-to-retry network message with the arrow.
 */
package com.ixneren.topic;

import android.view.View;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;

class LoadMoreStateListener
            implements LoadMoreDelegate.LoadMoreCallback {

            final TopicAddBookActivity.AddBookCallback callback;

            LoadMoreStateListener(TopicAddBookActivity.AddBookCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onNoMore(CommentViewHolder holder) {
                LogUtil.d("TopicAddBookActivity", "noMore");
                holder.setText(R.id.tv_load_more_title, "已显示全部").setVisibility(R.id.img_down_arrow, View.GONE).setVisibility(R.id.progress_book_store_load_more, View.GONE);
            }

            @Override
            public void onLoadComplete(CommentViewHolder holder) {
                LogUtil.d("TopicAddBookActivity", "loadComplete");
                holder.setText(R.id.tv_load_more_title, "").setVisibility(R.id.img_down_arrow, View.VISIBLE).setVisibility(R.id.progress_book_store_load_more, View.GONE);
            }

            @Override
            public void onLoading(CommentViewHolder holder) {
                LogUtil.d("TopicAddBookActivity", "loading");
                // The arrow is set to INVISIBLE rather than GONE while loading, so it keeps its
                // space and the title does not shift.
                holder.setText(R.id.tv_load_more_title, "加载中").setVisibility(R.id.img_down_arrow, View.INVISIBLE).setVisibility(R.id.progress_book_store_load_more, View.VISIBLE);
            }

            @Override
            public void onLoadError(CommentViewHolder holder) {
                LogUtil.d("TopicAddBookActivity", "loadError");
                holder.setText(R.id.tv_load_more_title, "网络异常，点击重试").setVisibility(R.id.img_down_arrow, View.VISIBLE).setVisibility(R.id.progress_book_store_load_more, View.GONE);
            }
        };

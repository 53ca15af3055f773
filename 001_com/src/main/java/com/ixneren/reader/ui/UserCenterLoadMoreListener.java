/*
 * Sets the user center list's load-more footer for each state and logs the state under the
 * "UserCenterActivity" tag. Every state sets the title text, the arrow and the progress bar
 * together, so any call fully replaces the previous look.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;

class UserCenterLoadMoreListener implements LoadMoreDelegate.LoadMoreCallback {
    final UserCenterActivity.UserCenterFooter listener;

    UserCenterLoadMoreListener(UserCenterActivity.UserCenterFooter listener) {
        this.listener = listener;
    }

    @Override
    public void onLoading(CommentViewHolder holder) {
        LogUtil.d("UserCenterActivity", "loading");
        // Loading shows the spinner and hides the arrow as INVISIBLE, keeping its space so the row
        // does not shift.
        holder.setText(R.id.tv_load_more_title, "加载中")
                .setVisibility(R.id.img_down_arrow, View.INVISIBLE)
                .setVisibility(R.id.progress_book_store_load_more, View.VISIBLE);
    }


    @Override
    public void onLoadError(CommentViewHolder holder) {
        LogUtil.d("UserCenterActivity", "loadError");
        // On error, the text offers a tap to retry, the arrow comes back and the spinner is
        // removed with GONE.
        holder.setText(R.id.tv_load_more_title, "网络异常，点击重试")
                .setVisibility(R.id.img_down_arrow, View.VISIBLE)
                .setVisibility(R.id.progress_book_store_load_more, View.GONE);

    }

    @Override
    public void onLoadComplete(CommentViewHolder holder) {
        LogUtil.d("UserCenterActivity", "loadComplete");

        // Load complete restores the "查看全部" prompt with the arrow and removes the spinner.
        holder.setText(R.id.tv_load_more_title, "查看全部")
                .setVisibility(R.id.img_down_arrow, View.VISIBLE)
                .setVisibility(R.id.progress_book_store_load_more, View.GONE);
    }


    @Override
    public void onNoMore(CommentViewHolder holder) {
        LogUtil.d("UserCenterActivity", "noMore");

        // No more data removes both the arrow and the spinner with GONE, leaving only the "已显示全部"
        // text.
        holder.setText(R.id.tv_load_more_title, "已显示全部")
                .setVisibility(R.id.img_down_arrow, View.GONE)
                .setVisibility(R.id.progress_book_store_load_more, View.GONE);
    }

}

/*
 * Renders the load-more footer of the topic comment list for four loading states. Each callback
 * logs the state, then sets the footer's title text and the visibility of its arrow and progress
 * spinner through the view holder's chained setters.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;

class LoadMoreStateListener2 implements LoadMoreDelegate.LoadMoreCallback
{
    final TopListActivity.LoadMoreHelper owner;

    LoadMoreStateListener2(TopListActivity.LoadMoreHelper helper)
    {
        owner = helper;
    }

    @Override
    public void onNoMore(CommentViewHolder viewHolder)
    {
        LogUtil.d("TopListActivity", "noMore");
        // The numbers are Android View visibility constants: 8 is GONE, 4 INVISIBLE, 0 VISIBLE.
        // With nothing more to load, both the arrow and the spinner are hidden.
        viewHolder.setText(R.id.tv_load_more_title, "已显示全部").setVisibility(R.id.img_down_arrow, 8).setVisibility(R.id.progress_book_store_load_more, 8);
    }

    @Override
    public void onLoadComplete(CommentViewHolder viewHolder)
    {
        LogUtil.d("TopListActivity", "loadComplete");
        viewHolder.setText(R.id.tv_load_more_title, "点击查看全部评论").setVisibility(R.id.img_down_arrow, 0).setVisibility(R.id.progress_book_store_load_more, 8);
    }

    @Override
    public void onLoading(CommentViewHolder viewHolder)
    {
        LogUtil.d("TopListActivity", "loading");
        // While loading, the arrow is INVISIBLE rather than GONE, so it keeps its space and the
        // title does not shift while the spinner shows.
        viewHolder.setText(R.id.tv_load_more_title, "加载中").setVisibility(R.id.img_down_arrow, 4).setVisibility(R.id.progress_book_store_load_more, 0);
    }

    @Override
    public void onLoadError(CommentViewHolder viewHolder)
    {
        LogUtil.d("TopListActivity", "loadError");
        // On error the arrow returns and the spinner hides, as in the complete state, but the
        // title asks the user to retry.
        viewHolder.setText(R.id.tv_load_more_title, "网络异常，点击重试").setVisibility(R.id.img_down_arrow, 0).setVisibility(R.id.progress_book_store_load_more, 8);
    }
}

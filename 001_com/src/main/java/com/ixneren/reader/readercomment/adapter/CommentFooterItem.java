package com.ixneren.reader.readercomment.adapter;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.sellaro.iaashow.R;

/**
 * The last row of the comment detail sheet: "加载中…", "没有更多了", or a "加载更多" that loads the
 * next page when tapped. The adapter's setFooterStatusLoading/NoMore switch it.
 */
public class CommentFooterItem extends LoadMoreDelegate {

    public interface FooterCallback {
        void onLoadMore();
    }

    private FooterCallback footerCallback;

    public CommentFooterItem() {
        super(R.layout.item_comment_footer, new FooterText());
    }

    public void setFooterCallback(FooterCallback footerCallback) {
        this.footerCallback = footerCallback;
    }

    @Override
    protected void convert(CommentViewHolder holder, int position, int viewType, Object item) {
        super.convert(holder, position, viewType, item);
        holder.itemView.setOnClickListener(v -> {
            if (footerCallback != null && getStatus() != STATUS_LOADING && getStatus() != STATUS_NO_MORE) {
                footerCallback.onLoadMore();
            }
        });
    }

    private static final class FooterText implements LoadMoreCallback {
        @Override
        public void onLoading(CommentViewHolder holder) {
            holder.setText(R.id.tv_comment_footer, "加载中…");
        }

        @Override
        public void onLoadError(CommentViewHolder holder) {
            holder.setText(R.id.tv_comment_footer, "加载失败，点击重试");
        }

        @Override
        public void onLoadComplete(CommentViewHolder holder) {
            holder.setText(R.id.tv_comment_footer, "加载更多");
        }

        @Override
        public void onNoMore(CommentViewHolder holder) {
            holder.setText(R.id.tv_comment_footer, "没有更多了");
        }
    }
}

package com.ixneren.reader.ui.comment.delegate.items;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;

/**
 * The "load more" footer row: one row whose look the callback sets for the current state.
 */
public class LoadMoreDelegate extends CommonItem<Object> {

    public static final int STATUS_COMPLETE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_NO_MORE = 3;

    private final LoadMoreCallback callback;
    private int status = STATUS_COMPLETE;

    public LoadMoreDelegate(int layoutId, LoadMoreCallback callback) {
        super(layoutId);
        this.callback = callback;
        setCount(1);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(CommentViewHolder holder, int position, int viewType, Object item) {
        if (callback == null) {
            return;
        }
        switch (status) {
            case STATUS_LOADING:
                callback.onLoading(holder);
                break;
            case STATUS_ERROR:
                callback.onLoadError(holder);
                break;
            case STATUS_NO_MORE:
                callback.onNoMore(holder);
                break;
            default:
                callback.onLoadComplete(holder);
                break;
        }
    }

    public interface LoadMoreCallback {
        void onLoading(CommentViewHolder holder);

        void onLoadError(CommentViewHolder holder);

        void onLoadComplete(CommentViewHolder holder);

        void onNoMore(CommentViewHolder holder);
    }
}

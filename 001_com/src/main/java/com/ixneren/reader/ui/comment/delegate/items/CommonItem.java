package com.ixneren.reader.ui.comment.delegate.items;

import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of row in a RecyclerDelegateAdapter: it names its layout and binds its rows in
 * convert. A list item shows one row per data entry; a header or footer sets a fixed count.
 */
public abstract class CommonItem<T> {

    private final int layoutId;
    private final List<T> data = new ArrayList<>();
    private int count = -1;
    private boolean emptyData;
    private RecyclerDelegateAdapter adapter;

    public CommonItem(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void attach(RecyclerDelegateAdapter adapter) {
        this.adapter = adapter;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * True hides every row of this item (nothing to show yet).
     */
    public void setEmptyData(boolean emptyData) {
        this.emptyData = emptyData;
    }

    /**
     * A fixed number of rows, for items without a data list.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        if (emptyData) {
            return 0;
        }
        return count >= 0 ? count : data.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract void convert(CommentViewHolder holder, int position, int viewType, T item);

    /**
     * Called by the adapter for the row at position (counted inside this item).
     */
    public void bind(CommentViewHolder holder, int position, int viewType) {
        convert(holder, position, viewType, getItem(position));
    }
}

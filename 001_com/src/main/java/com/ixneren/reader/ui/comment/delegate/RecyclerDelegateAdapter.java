package com.ixneren.reader.ui.comment.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter made of registered items (header, list, footer ...), shown in the order
 * they were registered. The view type of a row is the index of its item.
 */
public class RecyclerDelegateAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    private final Context context;
    private final List<CommonItem<?>> items = new ArrayList<>();

    public RecyclerDelegateAdapter(Context context) {
        this.context = context;
    }

    public RecyclerDelegateAdapter registerItem(CommonItem<?> item) {
        item.attach(this);
        items.add(item);
        return this;
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (CommonItem<?> item : items) {
            total += item.getCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            int count = items.get(i).getCount();
            if (position < start + count) {
                return i;
            }
            start += count;
        }
        return 0;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(items.get(viewType).getLayoutId(), parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            CommonItem<?> item = items.get(i);
            int count = item.getCount();
            if (position < start + count) {
                item.bind(holder, position - start, i);
                return;
            }
            start += count;
        }
    }

    public void setFooterStatusLoading() {
        setFooterStatus(LoadMoreDelegate.STATUS_LOADING);
    }

    public void setFooterStatusNoMore() {
        setFooterStatus(LoadMoreDelegate.STATUS_NO_MORE);
    }

    private void setFooterStatus(int status) {
        for (CommonItem<?> item : items) {
            if (item instanceof LoadMoreDelegate) {
                ((LoadMoreDelegate) item).setStatus(status);
            }
        }
    }
}

// Stand-in for the relocated RecyclerView adapter base (com.cysanor.base.adapter): item, long and child click listeners.
package com.cysanor.base.adapter;

import android.util.SparseArray;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onItemChildClick(RecyclerView recyclerView, View childView, int position);
    }

    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private final SparseArray<OnChildClickListener> childClickListeners = new SparseArray<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        childClickListeners.put(id, listener);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        View item = holder.itemView;
        if (itemClickListener != null) {
            item.setOnClickListener(v -> itemClickListener.onItemClick(recyclerView, v, holder.getLayoutPosition()));
        }
        if (itemLongClickListener != null) {
            item.setOnLongClickListener(v -> itemLongClickListener.onItemLongClick(recyclerView, v, holder.getLayoutPosition()));
        }
        for (int i = 0; i < childClickListeners.size(); i++) {
            View child = item.findViewById(childClickListeners.keyAt(i));
            OnChildClickListener listener = childClickListeners.valueAt(i);
            if (child != null) {
                child.setOnClickListener(v -> listener.onItemChildClick(recyclerView, v, holder.getLayoutPosition()));
            }
        }
    }
}

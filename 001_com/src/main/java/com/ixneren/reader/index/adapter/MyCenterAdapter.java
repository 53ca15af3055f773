/*
 * Copies the given sidebar entries into its own list and shows each one as a text row built in
 * code. Names are read at bind time, and a tap forwards the row's current adapter position to the
 * listener instead of the entry, so the caller must look the entry up in the same list it passed
 * to setData.
 */
package com.ixneren.reader.index.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.readerapi.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the "me" page (the sidebar data), one row each; a tap reports the row's position.
 */
public class MyCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SidebarData> items = new ArrayList<>();
    /**
     * Read when the tap happens, so a listener set after rows are bound still receives their taps.
     */
    private OnItemClickListener onItemClickListener;

    public void setData(List<SidebarData> data) {
        // Replaces the entries instead of appending to them; null leaves the list empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(15);
        int padding = DeviceUtils.dip2px(15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry or an empty name is shown as blank text.
        SidebarData data = items.get(position);
        ((TextView) holder.itemView).setText(data == null || TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the tap happens so it follows rows that have moved; a tap on a row
                // being removed yields RecyclerView.NO_POSITION and is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(adapterPosition);
                }
            }
        });
    }

    /**
     * Told which entry was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

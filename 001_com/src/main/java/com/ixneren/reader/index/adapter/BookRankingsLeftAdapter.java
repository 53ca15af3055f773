/*
 * Holds a mixed list of entries, reads each entry's display name through nameOf, and keeps one
 * selected position that sets the highlight colours when rows are bound. Callers load entries with
 * replaceAll, which also clears the selection, then pick one with selectIndex or find one by name
 * with indexOf. A tap is only forwarded to the listener and does not change the selection, so the
 * caller decides whether to call selectIndex. Every change redraws the whole list with
 * notifyDataSetChanged.
 */
package com.ixneren.reader.index.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BookRankingsClassificationBean.DataBean.ListBean.ItemBean;
import com.ixneren.reader.index.entity.BookStackClassificationBean.DataDTO;
import com.ixneren.readerapi.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking names on the left of the rankings page: rankings (ItemBean) or book-stack
 * classifications (DataDTO); the selected one is drawn white on the grey column.
 */
public class BookRankingsLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told which ranking was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<Object> items = new ArrayList<>();
    /**
     * -1 means no row is highlighted, because no bound position equals it; selectIndex stores any
     * value as given, so a position outside the list also highlights nothing.
     */
    private int selectedIndex = -1;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows these entries instead; nothing is selected afterwards. */
    public void replaceAll(List<Object> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * Gives null instead of throwing for a position outside the list, for example the -1 that
     * getSelectedIndex returns when nothing is selected.
     */
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void selectIndex(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The position of the entry with this name, or -1. */
    public int indexOf(String name) {
        // Linear scan in list order: with duplicate names the lowest matching position is
        // returned, and a null name matches nothing and gives -1.
        for (int i = 0; i < items.size(); i++) {
            if (name != null && name.equals(nameOf(items.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An object of neither type, null included, gets an empty name, so its row shows no text and
     * indexOf can never find it.
     */
    static String nameOf(Object item) {
        if (item instanceof ItemBean) {
            return ((ItemBean) item).getName();
        }
        return item instanceof DataDTO ? ((DataDTO) item).getName() : "";
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(50)));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        boolean selected = position == selectedIndex;
        textView.setText(nameOf(items.get(position)));
        textView.setTextColor(selected ? Color.parseColor("#FF910C") : Color.parseColor("#666666"));
        textView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        // The position is read from the holder when the tap happens, not captured at bind time, so
        // it follows rows that have moved since they were bound.
        textView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }
}

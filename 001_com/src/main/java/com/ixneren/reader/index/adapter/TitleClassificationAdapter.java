/*
 * Holds a list of title strings and one selected title that is compared by value with
 * TextUtils.equals, so the highlight stays on a title after setTitles as long as the same string
 * is still in the list. A tap reports the title itself, not its position, and does not change the
 * selection; the caller calls setSelected to move the highlight and can use getSelectedPosition to
 * find the title's row.
 */
package com.ixneren.reader.index.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.readerapi.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The classification titles at the top of the rankings page, listed in its classification panel;
 * the selected one is drawn in the accent colour.
 */
public class TitleClassificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told which title was selected.
     */
    public interface OnTitleSelectedListener {
        void onTitleSelected(String title);
    }

    private final List<String> titles = new ArrayList<>();
    /**
     * null highlights nothing, and so does a title that is not in the list.
     */
    private String selected;
    private OnTitleSelectedListener listener;

    public void setOnTitleSelectedListener(OnTitleSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The selection is kept, so the highlight reappears if the new list holds the same string.
     */
    public void setTitles(List<String> list) {
        titles.clear();
        if (list != null) {
            titles.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelected(String title) {
        selected = title;
        notifyDataSetChanged();
    }

    /** The position of title in the list, or -1. */
    public int getSelectedPosition(String title) {
        // indexOf compares with equals: for duplicate titles the first position is returned, while
        // each duplicate row is highlighted at bind time.
        return titles.indexOf(title);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = DeviceUtils.dip2px(12);
        // The left padding is double the rest: 12dp on top, right and bottom, 24dp on the left.
        textView.setPadding(padding * 2, padding, padding, padding);
        textView.setTextSize(15);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String title = titles.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(title);
        textView.setTextColor(TextUtils.equals(title, selected) ? Color.parseColor("#FF910C") : Color.parseColor("#333333"));
        // Reports the title captured when the row was bound, which is the text the row shows.
        textView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleSelected(title);
            }
        });
    }
}

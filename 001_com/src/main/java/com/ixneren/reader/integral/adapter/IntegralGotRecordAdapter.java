package com.ixneren.reader.integral.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.integral.model.IntegralRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the coin record list: what the coins were for and when on the left, the change
 * ("+10" or "-5") on the right.
 */
public class IntegralGotRecordAdapter extends BaseAdapter {

    private Activity activity;
    private final List<IntegralRecord> items = new ArrayList<>();

    public IntegralGotRecordAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<IntegralRecord> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<IntegralRecord> list) {
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void destroy() {
        items.clear();
        activity = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IntegralRecord getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            holder = new RowHolder(parent);
            convertView = holder.row;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        IntegralRecord record = items.get(position);
        holder.remark.setText(record.getRemark());
        holder.time.setText(record.getCreateTime());
        int change = record.getChangeCoin();
        holder.change.setText(change >= 0 ? "+" + change : String.valueOf(change));
        holder.change.setTextColor(change >= 0 ? Color.parseColor("#FF9B00") : Color.GRAY);
        return convertView;
    }

    private static final class RowHolder {
        final LinearLayout row;
        final TextView remark;
        final TextView time;
        final TextView change;

        RowHolder(ViewGroup parent) {
            float density = parent.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout left = new LinearLayout(parent.getContext());
            left.setOrientation(LinearLayout.VERTICAL);
            remark = new TextView(parent.getContext());
            remark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            remark.setTextColor(Color.BLACK);
            time = new TextView(parent.getContext());
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(Color.GRAY);
            left.addView(remark);
            left.addView(time);
            row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            change = new TextView(parent.getContext());
            change.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(change);
        }
    }
}

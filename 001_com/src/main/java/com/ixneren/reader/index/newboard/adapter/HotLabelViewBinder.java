/*
 * Builds the hot-category board. Each label that has a PdInfo gets a tab in the holder's strip. A
 * tap on a tab goes to HotLabelItemClickListener, which is handed the labels, the book recycler
 * and the strip. selectPdInfo and newBoardBooksAdapter are state the binder shares with those
 * listeners. bindBoard clears both, and the recycler's adapter, before it clicks the first tab in
 * code, so the first selection starts from nothing. getCenterItem marks the chosen tab and centres
 * it in the strip.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.newboard.info.BoardLabelInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.readerapi.utils.DeviceUtils;

import java.util.List;

/**
 * Hot-category board: a scrolling strip of category tabs, the chosen tab's books as rows, and a
 * "more" link to the chosen category's store page. The first tab is chosen on bind.
 */
public class HotLabelViewBinder extends BaseBoardViewBinder {
    private static final String TYPE = "热门分类";
    /**
     * Selection and adapter shared with the tab listeners; bindBoard resets both to null before
     * the first tab is clicked.
     */
    BoardLabelInfo.PdInfo selectPdInfo;
    NewBoardBooksStyle3Adapter newBoardBooksAdapter;

    public HotLabelViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName);
    }

    @Override
    String getType() {
        return TYPE;
    }

    @Override
    boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardLabelInfo> labels = listOf(item, BoardLabelInfo.class);
        if (labels == null || labels.isEmpty()) {
            return false;
        }
        // A layout manager already present means this holder was bound before, so the linear
        // layout and the decoration are not added a second time.
        if (holder.recyclerView.getLayoutManager() == null) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.recyclerView.addItemDecoration(new HotLabelItemDecoration(holder, this));
        }
        // Clears what a previous board left on a reused holder, so the first tab click below
        // starts with no old adapter or selection.
        newBoardBooksAdapter = null;
        selectPdInfo = null;
        holder.recyclerView.setAdapter(null);
        holder.tabScrollView.setVisibility(View.VISIBLE);
        holder.tabLayout.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            BoardLabelInfo label = labels.get(i);
            // Skipped labels still advance i, so tab ids keep the label's index in labels. With a
            // null second label, the tabs get ids 0 and 2.
            if (label == null || label.getPdInfo() == null) {
                continue;
            }
            TextView tab = new TextView(mContext);
            // the click listener reads the tab's position from its id
            tab.setId(i);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setPadding(DeviceUtils.dipToPx(12), DeviceUtils.dipToPx(5), DeviceUtils.dipToPx(12), DeviceUtils.dipToPx(5));
            tab.setText(label.getPdInfo().getPdName());
            tab.setOnClickListener(new HotLabelItemClickListener(this, label.getPdInfo(), labels, holder.recyclerView,
                    holder.tabScrollView, item.getName(), item.getId() + ""));
            holder.tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // If every label was skipped, no tab exists and the board fails the same way as an empty
        // list.
        if (holder.tabLayout.getChildCount() == 0) {
            return false;
        }
        // performClick runs the first tab's listener as a tap would, so the first category's books
        // load on bind.
        holder.tabLayout.getChildAt(0).performClick();
        showMore(holder, new HotLabelMoreClickListener(this, item));
        return true;
    }

    /**
     * Marks view as the chosen tab and scrolls the strip so that it stands in the middle.
     */
    final void getCenterItem(HorizontalScrollView scrollView, View view) {
        if (view.getParent() instanceof LinearLayout) {
            LinearLayout strip = (LinearLayout) view.getParent();
            // Every tab except view is unselected, so only one tab shows as chosen.
            for (int i = 0; i < strip.getChildCount(); i++) {
                strip.getChildAt(i).setSelected(strip.getChildAt(i) == view);
            }
        }
        // The scroll lines up the tab's centre with the strip's centre. A tab at left 500 and
        // width 100 in a 400-wide strip gives 500 + 50 - 200 = 350. A tab near the start gives a
        // negative value, which is clamped to 0.
        int scrollX = view.getLeft() + view.getWidth() / 2 - scrollView.getWidth() / 2;
        scrollView.smoothScrollTo(Math.max(0, scrollX), 0);
    }
}

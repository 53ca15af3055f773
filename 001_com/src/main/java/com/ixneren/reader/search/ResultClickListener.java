/*
 * Logs a tap on a search result row and forwards the item to the adapter's listener. Recommended
 * items arrive as RECOMMEND_BOOK and ordinary results as RESULT_BOOK.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ResultClickListener implements View.OnClickListener {
    final SearchAdapter.BookItemHolder holder;
    final SearchBookItem item;
    final int position;

    ResultClickListener(SearchAdapter.BookItemHolder holder, SearchBookItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The source label is sent empty here, and the zero-based position is sent one-based, so
        // the third row reports 3.
        EventTracker.getInstance().track(item, "clickSearchResult", position + 1, holder.adapter.getKeyword()
                , holder.adapter.readCount, "", holder.adapter.last_page);
        // The tracking call above runs even when no listener is set.
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.onItemClick(item, item.isRecommend() ? SearchAdapter.ClickItemType.RECOMMEND_BOOK : SearchAdapter.ClickItemType.RESULT_BOOK);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

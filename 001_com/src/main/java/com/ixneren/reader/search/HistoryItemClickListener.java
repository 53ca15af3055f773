package com.ixneren.reader.search;

import android.view.View;

/**
 * A tap on a keyword chip: hands the chip's item (a String or a SearchKeyword) to the layout's
 * callback, if one is set.
 */
class HistoryItemClickListener implements View.OnClickListener {
    final SearchHistoryLayout layout;
    final Object keyword;

    HistoryItemClickListener(SearchHistoryLayout layout, Object keyword) {
        this.layout = layout;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (layout.callback != null) {
            layout.callback.onItemSelected(keyword);
        }
    }
}

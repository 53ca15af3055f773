/*
 * Opens the detail page for one book of a NewBoardBooksStyle2Adapter list with the adapter's page
 * name for stats. Then the adapter reports the click.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.IntentNavigator;

class NewBoardStyle2BookClickListener implements View.OnClickListener {
    final NewBoardBooksStyle2Adapter adapter;
    final BoardBookInfo info;

    NewBoardStyle2BookClickListener(NewBoardBooksStyle2Adapter adapter,BoardBookInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openBookDetailWithStats(adapter.mContext, info, adapter.pageNamme);
        adapter.sendSensAction(info);
    }
}

/*
 * Opens the detail page for one book of a NewBoardBooksStyle3Adapter list with the adapter's page
 * name for stats. Then the adapter reports the click.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.IntentNavigator;

class NewBoardStyle3BookClickListener implements View.OnClickListener{
    final NewBoardBooksStyle3Adapter adapter;
    final BoardBookInfo info;

    NewBoardStyle3BookClickListener(NewBoardBooksStyle3Adapter adapter,BoardBookInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openBookDetailWithStats(adapter.mContext, info,adapter.pageNamme);
        adapter.sendSensAction(info);
    }
}

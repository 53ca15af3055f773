/*
 * Opens the detail page for one book of a NewBoardBooksAdapter list, passing the adapter's page
 * name for stats. Then the adapter reports the click for that book.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.IntentNavigator;

class NewBoardBookClickListener implements View.OnClickListener{
    final NewBoardBooksAdapter adapter;
    final BoardBookInfo info;

    NewBoardBookClickListener(NewBoardBooksAdapter adapter, BoardBookInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openBookDetailWithStats(adapter.mContext, info,adapter.pageNamme);
        adapter.sendSensAction(info);
    }
}

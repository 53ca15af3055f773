/*
 * Opens a search result book in the reader when its button is tapped. It logs the click with the
 * result's position, the adapter's keyword, read count, the row's source label and last page. It
 * then builds a ShelfBook from the result and hands it to BookOpener with "search_results" as the
 * origin.
 */
package com.ixneren.reader.search;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.content.BookOpener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AddToShelfClickListener implements View.OnClickListener {
    final SearchAdapter.BookItemHolder holder;
    final int position;
    final SearchBookItem item;

    AddToShelfClickListener(SearchAdapter.BookItemHolder holder, SearchBookItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The adapter position is zero-based and is reported one-based, so the first row is sent
        // as 1.
        EventTracker.getInstance().track(item, "clickSearchResult", position + 1, holder.adapter.getKeyword()
                , holder.adapter.readCount, holder.sourceView.getText().toString(), holder.adapter.last_page);
        // The ShelfBook is filled only from the search result's fields, and no shelf lookup is
        // made here; its type is stored as the ordinal of Type_IxneRen.
        ShelfBook book = new ShelfBook();
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        book.setBookName(item.getName());
        book.setBookId(item.getBookId());
        book.setAuthorName(item.getAuthor());
        book.setStatus(item.getStatus());
        BookOpener.openBook((Activity) holder.adapter.mContext, book, "", "search_results");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

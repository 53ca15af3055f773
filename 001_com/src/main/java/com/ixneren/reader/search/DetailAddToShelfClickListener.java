/*
 * Adds a search result straight to the bookshelf when its add button is tapped. It logs the click
 * with the button's current label and turns the result's string id into a number. If that works,
 * it saves a ShelfBook through ShelfManager, shows a toast naming the book and hides the button.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DetailAddToShelfClickListener implements View.OnClickListener {
    final SearchAdapter.BookItemHolder holder;
    final SearchBookItem item;

    DetailAddToShelfClickListener(SearchAdapter.BookItemHolder holder, SearchBookItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Position is always sent as 1 here, while the list listeners send position + 1.
        EventTracker.getInstance().track(item, "clickSearchResult", 1, holder.adapter.getKeyword()
                , holder.adapter.readCount, holder.addShelfView.getText().toString(), holder.adapter.last_page);
        if (item != null) {
            // -1 marks an unusable id: a missing or non-numeric id such as "12a" makes parseLong
            // throw, and the catches leave it at -1. An id of "-1" also parses to -1. In each of
            // these cases nothing is added, no toast is shown and the button stays visible.
            long bookId = -1;
            try {
                bookId = Long.parseLong(item.getBookId());
            } catch (NumberFormatException e) {
            } catch (NullPointerException e) {
            }
            if (bookId != -1) {
                ShelfBook shelfBook = new ShelfBook(bookId);
                shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                shelfBook.setBookName(item.getName());
                shelfBook.setBookId(item.getBookId());
                shelfBook.setStatus(item.getStatus());
                shelfBook.setAuthorName(item.getAuthor());
                shelfBook.setBookImgUrl(item.getCover());
                shelfBook.setLastReadTime(System.currentTimeMillis());
                // The book carries the type both as the Type_IxneRen ordinal and as the enum
                // itself, plus the cover URL and the current time as its last read time.
                shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);

                ShelfManager.getInstance().addBook(shelfBook, "search_results");//添加书籍
                ToastHelper.showShort(holder.adapter.mContext.getString(R.string.txt_added_bookshelf, item.getName()));
                // Only this holder's button is hidden; the rest of the row stays as it was.
                holder.addShelfView.setVisibility(View.GONE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

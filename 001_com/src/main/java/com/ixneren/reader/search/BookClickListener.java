package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.index.entity.BookBoardInfo;
import com.ixneren.reader.ui.IntentNavigator;

/**
 * Opens the detail page of a book of a search-page ranking board.
 */
class BookClickListener implements View.OnClickListener {
    final SearchBookBoardAdapter.BookViewHolder holder;
    final BookBoardInfo info;

    BookClickListener(SearchBookBoardAdapter.BookViewHolder holder, BookBoardInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openBookDetail(holder.context, info.getBookId(), "search_board");
    }
}

/*
 * Routes a tap on a board item. Exchange-book items go to the data loader's exchangeBook with the
 * item's id and name, and every other type opens the board by its id.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.index.entity.BoardType;

class BoardItemClickListener implements BoardAdapter.OnItemClickListener {
    final BoardActivity activity;

    BoardItemClickListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BoardInfo item) {
        if (item.getType() == BoardType.EXCHANGE_BOOK) {
            // 互换图书
            activity.dataLoader.exchangeBook(item.getId(), item.getName());
        } else {
            activity.dataLoader.openBoard(item.getId());
        }
    }
}

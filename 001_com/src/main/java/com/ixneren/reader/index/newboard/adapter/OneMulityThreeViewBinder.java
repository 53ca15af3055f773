/*
 * Binds a board of at most three book rows through a NewBoardBooksStyle3Adapter, reusing the
 * adapter already on the holder's recycler.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;

import java.util.List;

/**
 * 1*3 board: three book rows, each with a "read now" button.
 */
public class OneMulityThreeViewBinder extends BaseBoardViewBinder {
    private static final String TYPE = "榜单1*3";

    public OneMulityThreeViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName);
    }

    @Override
    String getType() {
        return TYPE;
    }

    @Override
    boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardBookInfo> books = listOf(item, BoardBookInfo.class);
        if (books == null || books.isEmpty()) {
            // A null or empty list returns false before the recycler is touched.
            return false;
        }
        NewBoardBooksStyle3Adapter adapter;
        // The layout manager and decoration are added only with a new adapter, so rebinding a
        // holder does not stack decorations.
        if (holder.recyclerView.getAdapter() instanceof NewBoardBooksStyle3Adapter) {
            adapter = (NewBoardBooksStyle3Adapter) holder.recyclerView.getAdapter();
        } else {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.recyclerView.addItemDecoration(new OneMulityThreeItemDecoration(holder, this));
            adapter = new NewBoardBooksStyle3Adapter(mContext, mChannel, pageNamme, TYPE);
            holder.recyclerView.setAdapter(adapter);
        }
        // Caps the rows at three. Five books give subList(0, 3) and two books give subList(0, 2).
        // setPosts copies the items out of the view.
        adapter.setPosts(books.subList(0, Math.min(3, books.size())));
        // The board name goes to the tracking as secondName.
        adapter.setSecondNames(item.getName());
        adapter.notifyDataSetChanged();
        return true;
    }
}

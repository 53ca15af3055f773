/*
 * Binds a category ranking board. It takes the item's books through listOf and fills a two-column
 * grid held by a NewBoardBooksStyle2Adapter, which numbers the rows by place. The grid setup on a
 * holder is made once and reused each time that holder is bound again.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;

import java.util.List;

/**
 * Category rank board: the books of a category ranking in two columns, numbered by place.
 */
public class CategoryRankViewBinder extends BaseBoardViewBinder {
    private static final String TYPE = "分类排行";

    public CategoryRankViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName);
    }

    @Override
    String getType() {
        return TYPE;
    }

    @Override
    boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardBookInfo> books = listOf(item, BoardBookInfo.class);
        // A null or empty book list returns false before the holder is touched.
        if (books == null || books.isEmpty()) {
            return false;
        }
        NewBoardBooksStyle2Adapter adapter;
        // A Style2 adapter already on the recycler means the grid layout and decoration were added
        // on an earlier bind. Adding them again would stack a second decoration.
        if (holder.recyclerView.getAdapter() instanceof NewBoardBooksStyle2Adapter) {
            adapter = (NewBoardBooksStyle2Adapter) holder.recyclerView.getAdapter();
        } else {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            holder.recyclerView.addItemDecoration(new CategoryRankItemDecoration(holder, this));
            adapter = new NewBoardBooksStyle2Adapter(mContext, mChannel, pageNamme, TYPE, "CategoryRankViewBinder");
            holder.recyclerView.setAdapter(adapter);
        }
        adapter.setPosts(books);
        // The board's name becomes the secondName that goes with each click's tracking.
        adapter.setSecondName(item.getName());
        // setPosts only swaps the list, so the grid must be told to redraw.
        adapter.notifyDataSetChanged();
        return true;
    }
}

package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;

import java.util.List;

/**
 * Full-width 2*3 board: two rows of three covers and a "more" link to the board's full list.
 */
public class ThroughTwoMulityThreeViewBinder extends BaseBoardViewBinder {
    private static final String TYPE = "榜单2*3";

    public ThroughTwoMulityThreeViewBinder(Context context, int channel, String pageName) {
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
            return false;
        }
        // one grid adapter per holder, rebound with this board's first 6 books
        NewBoardBooksAdapter adapter;
        if (holder.recyclerView.getAdapter() instanceof NewBoardBooksAdapter) {
            adapter = (NewBoardBooksAdapter) holder.recyclerView.getAdapter();
        } else {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            holder.recyclerView.addItemDecoration(new TwoMultiThreeItemDecoration(holder, this));
            adapter = new NewBoardBooksAdapter(mContext, mChannel, pageNamme, TYPE);
            holder.recyclerView.setAdapter(adapter);
        }
        adapter.setPosts(books.subList(0, Math.min(6, books.size())));
        adapter.setSecondName(item.getName());
        adapter.notifyDataSetChanged();
        showMore(holder, new ThroughTwoMultiThreeMoreClickListener(this, item));
        return true;
    }
}

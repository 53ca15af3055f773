/*
 * Lays out a board as a grid of book covers, at most two rows deep by the column count, followed
 * by a "more" link. The constructor's type and columns set up the grid: the public constructor
 * uses four columns, and subclasses pass three along with their own decoration() and
 * moreListener(). bindBoard gets the board's books through listOf, then reuses or creates the grid
 * adapter on the holder's RecyclerView, and ends with showMore.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;

import java.util.List;

/**
 * Full-width 2*4 board: two rows of four covers and a "more" link to the board's full list. The 2*3
 * boards extend it with three columns, their own type, spacing and "more" handler.
 */
public class ThroughTwoMulityFourViewBinder extends BaseBoardViewBinder {
    /**
     * Returned by getType and handed to each NewBoardBooksAdapter this binder creates.
     */
    private final String type;
    /**
     * Grid width; bindBoard shows at most 2 * columns books.
     */
    private final int columns;

    public ThroughTwoMulityFourViewBinder(Context context, int channel, String pageName) {
        this(context, channel, pageName, "榜单2*4", 4);
    }

    ThroughTwoMulityFourViewBinder(Context context, int channel, String pageName, String type, int columns) {
        super(context, channel, pageName);
        this.type = type;
        this.columns = columns;
    }

    @Override
    String getType() {
        return type;
    }

    /**
     * Overridable hook called only when a holder's RecyclerView gets its first adapter, so each
     * RecyclerView carries exactly one decoration.
     */
    RecyclerView.ItemDecoration decoration(ViewHolder holder) {
        return new TwoMultiFourItemDecoration(holder, this);
    }

    View.OnClickListener moreListener(NewBoardBaseInfo item) {
        return new TwoMultiFourMoreClickListener(this, item);
    }

    @Override
    boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardBookInfo> books = listOf(item, BoardBookInfo.class);
        // A null or empty book list returns false before any view is touched.
        if (books == null || books.isEmpty()) {
            return false;
        }
        // one grid adapter per holder, rebound with this board's first two rows of books
        NewBoardBooksAdapter adapter;
        // A holder that already has a NewBoardBooksAdapter keeps it; without this check every
        // rebind would stack another item decoration on the same RecyclerView.
        if (holder.recyclerView.getAdapter() instanceof NewBoardBooksAdapter) {
            adapter = (NewBoardBooksAdapter) holder.recyclerView.getAdapter();
        } else {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, columns));
            holder.recyclerView.addItemDecoration(decoration(holder));
            adapter = new NewBoardBooksAdapter(mContext, mChannel, pageNamme, type);
            holder.recyclerView.setAdapter(adapter);
        }
        // With 4 columns and 11 books, min(8, 11) keeps the first 8; with 5 books, all 5 are
        // shown.
        adapter.setPosts(books.subList(0, Math.min(2 * columns, books.size())));
        adapter.setSecondName(item.getName());
        adapter.notifyDataSetChanged();
        showMore(holder, moreListener(item));
        return true;
    }
}

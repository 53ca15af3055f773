package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.ixneren.reader.index.newboard.info.BoardRankInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-6 ranking board: a segment switch with one segment per rank, the chosen rank's books in two
 * columns, and a "more" link to the full ranking. The first rank is chosen on bind.
 */
public class HotRankViewBinder extends BaseBoardViewBinder {
    private static final String TYPE = "排行榜top6样式";
    BoardRankInfo selectBoardRankInfo;
    NewBoardBooksStyle2Adapter newBoardBooksAdapter;

    public HotRankViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName);
    }

    @Override
    String getType() {
        return TYPE;
    }

    @Override
    boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardRankInfo> ranks = listOf(item, BoardRankInfo.class);
        if (ranks == null || ranks.isEmpty()) {
            return false;
        }
        if (holder.recyclerView.getLayoutManager() == null) {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            holder.recyclerView.addItemDecoration(new HotRankItemDecoration(holder, this));
        }
        // the adapter is made by the checked listener for this holder
        newBoardBooksAdapter = null;
        selectBoardRankInfo = null;
        List<String> names = new ArrayList<>();
        for (BoardRankInfo rank : ranks) {
            names.add(rank == null || rank.getName() == null ? "" : rank.getName());
        }
        holder.segmentView.setVisibility(View.VISIBLE);
        holder.segmentView.setOnItemCheckedListener(null);
        holder.segmentView.setSegments(names);
        holder.segmentView.setOnItemCheckedListener(new HotRankCheckedListener(this, ranks, holder, item));
        holder.segmentView.setChecked(0);
        showMore(holder, new HotRankMoreClickListener(this, item));
        return true;
    }
}

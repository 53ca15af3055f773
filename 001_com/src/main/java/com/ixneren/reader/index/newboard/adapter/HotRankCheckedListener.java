/*
 * Reacts to a segment being checked in the hot-rank section. It stores the rank entry at that
 * position as the binder's selection, shows its books in the holder's recycler view, and logs a
 * click and an exposure event. The books adapter lives on HotRankViewBinder: it is built on the
 * first check and refilled on later ones. HotRankMoreClickListener reads the same stored
 * selection.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.BoardRankInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.view.SegmentView;
import com.ixneren.reader.util.EventTracker;
import com.common.util.LogUtil;

import java.util.List;

class HotRankCheckedListener implements SegmentView.OnItemCheckedListener {
    final HotRankViewBinder binder;
    final List list;
    final HotRankViewBinder.ViewHolder holder;
    final NewBoardBaseInfo info;

    HotRankCheckedListener(HotRankViewBinder binder,List list,HotRankViewBinder.ViewHolder holder,NewBoardBaseInfo info) {
        this.binder = binder;
        this.list = list;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onItemChecked(RadioButton segment, int position, String firstName) {
        LogUtil.d("HotRankViewBinder","setOnItemCheckedListener"+position);
        // The segment position is used directly as the index into the list, so the segments must
        // be in the same order as the BoardRankInfo entries.
        binder.selectBoardRankInfo = (BoardRankInfo) list.get(position);
        List<BoardBookInfo> boardBookInfoList = binder.selectBoardRankInfo.getBoardBookInfoList();
        // Unlike the hot-label tabs, the books are passed to the adapter even when the list is
        // null or empty.
        if (binder.newBoardBooksAdapter == null) {
            binder.newBoardBooksAdapter = new NewBoardBooksStyle2Adapter(binder.mContext, binder.mChannel, binder.pageNamme, "排行榜top6样式", "HotRankViewBinder");
            binder.newBoardBooksAdapter.setPosts(boardBookInfoList);
            binder.newBoardBooksAdapter.setSecondName(binder.selectBoardRankInfo.getName());
            holder.recyclerView.setAdapter(binder.newBoardBooksAdapter);
        } else {
            binder.newBoardBooksAdapter.setPosts(boardBookInfoList);
            binder.newBoardBooksAdapter.setSecondName(binder.selectBoardRankInfo.getName());
            binder.newBoardBooksAdapter.notifyDataSetChanged();
        }
        EventTracker.getInstance().trackClick("boutique_button_click", TextUtils.isEmpty(firstName)?"":firstName,
                binder.pageNamme, "排行榜top6样式", info.getName());
        EventTracker.getInstance().trackExposure("RecommendedPositonView", info.getId() + "",
                info.getName(), new String[]{"排行榜top6样式", binder.pageNamme, binder.selectBoardRankInfo.getName()});
    }
}

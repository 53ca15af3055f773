/*
 * Handles a tap on one hot-label tab. It looks up the label entry at the tab's position, shows
 * that entry's books in the shared recycler view, records the tab as the binder's selection and
 * logs a click and an exposure event. All the state it changes lives on HotLabelViewBinder, so
 * every tab listener built from one binder shares one selection and one book adapter. That adapter
 * is created on the first tab that has books and is refilled on later taps.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.BoardLabelInfo;
import com.ixneren.reader.util.EventTracker;

import java.util.List;

class HotLabelItemClickListener implements View.OnClickListener {
    final HotLabelViewBinder binder;
    final BoardLabelInfo.PdInfo info;
    final List list;
    final RecyclerView recyclerView;
    final HorizontalScrollView horizontalScrollView;
    final String boardName;
    final String boardId;

    HotLabelItemClickListener(HotLabelViewBinder binder,BoardLabelInfo.PdInfo info,List list,RecyclerView recyclerView,HorizontalScrollView horizontalScrollView,String boardName,String boardId) {
        this.binder = binder;
        this.info = info;
        this.list = list;
        this.recyclerView = recyclerView;
        this.horizontalScrollView = horizontalScrollView;
        this.boardName = boardName;
        this.boardId = boardId;
    }

    @Override
    public void onClick(View view) {
        // A tap on the tab that is already selected does nothing. Tabs are compared by PdName, so
        // two entries with equal names count as the same tab.
        if(binder.selectPdInfo != null&&info.getPdName().equals(binder.selectPdInfo.getPdName())) return;
        // the clicked tab's view id is its position in the list
        int newPosition = view.getId();
        // The list must hold BoardLabelInfo entries in the same order as the tab view ids. An id
        // outside the list throws IndexOutOfBoundsException.
        BoardLabelInfo selectBoardRankInfo = (BoardLabelInfo) list.get(newPosition);
        List<BoardBookInfo> boardBookInfoList = selectBoardRankInfo.getBoardBookInfoList();
        // A tab whose book list is null or empty leaves the previous books on screen, but the
        // steps below still mark it selected and log it.
        if(boardBookInfoList!=null&&boardBookInfoList.size()>0){
            if(binder.newBoardBooksAdapter==null) {
                binder.newBoardBooksAdapter = new NewBoardBooksStyle3Adapter(binder.mContext, binder.mChannel, binder.pageNamme, "热门分类");
                binder.newBoardBooksAdapter.setSecondNames(info.getPdName());
                binder.newBoardBooksAdapter.setPosts(boardBookInfoList);
                recyclerView.setAdapter(binder.newBoardBooksAdapter);
            }else {
                binder.newBoardBooksAdapter.setPosts(boardBookInfoList);
                binder.newBoardBooksAdapter.setSecondNames(info.getPdName());
                binder.newBoardBooksAdapter.notifyDataSetChanged();
            }
        }
            binder.getCenterItem(horizontalScrollView,view);
            binder.selectPdInfo = info;
        if(binder.selectPdInfo!=null) {
            EventTracker.getInstance().trackClick("boutique_button_click", binder.selectPdInfo.getPdName(),
                    binder.pageNamme, "热门分类", boardName);
            EventTracker.getInstance().trackExposure("RecommendedPositonView", boardId + "",
                    boardName, new String[]{"热门分类", binder.pageNamme, binder.selectPdInfo.getPdName()});
        }
    }
}

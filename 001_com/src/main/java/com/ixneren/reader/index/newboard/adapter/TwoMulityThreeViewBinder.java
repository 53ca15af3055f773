package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;

/**
 * 2*3 board: two rows of three covers and a "more" link to the board's full list (the grid code of
 * ThroughTwoMulityFourViewBinder).
 */
public class TwoMulityThreeViewBinder extends ThroughTwoMulityFourViewBinder {

    public TwoMulityThreeViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName, "榜单2*3", 3);
    }

    @Override
    RecyclerView.ItemDecoration decoration(ViewHolder holder) {
        return new TwoMultiThreeItemDecorationWithHolder(holder, this);
    }

    @Override
    View.OnClickListener moreListener(NewBoardBaseInfo item) {
        return new TwoMultiThreeMoreClickListener(this, item);
    }
}

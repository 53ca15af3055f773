package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;

/**
 * Full-width 1+3 board: the first book as a row, then three covers, and a "more" link to the board's full list.
 * The rows are drawn by OnePlusThreeViewBinder; here there is no "read now" button.
 */
public class ThroughOnePlusThreeViewBinder extends OnePlusThreeViewBinder {

    public ThroughOnePlusThreeViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName);
    }

    @Override
    void bindRead(TextView readView, BoardBookInfo first) {
        readView.setVisibility(View.GONE);
    }

    @Override
    View.OnClickListener bookListener(BoardBookInfo info) {
        return new OnePlusThreeBookClickListener(this, info);
    }

    @Override
    void bindMore(ViewHolder holder, NewBoardBaseInfo item) {
        showMore(holder, new OnePlusThreeMoreClickListener(this, item));
    }
}

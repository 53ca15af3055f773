/*
 * Opens the audio player for one book of a NewBoardRealListenBooksAdapter list. The adapter's TYPE
 * is sent as the plate name, along with the page and the board the book came from. Then the
 * adapter sends its own event.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.app.Activity;
import android.view.View;

import com.ixneren.reader.index.entity.BoardRealListenInfo;
import com.ixneren.reader.ui.IntentNavigator;

import java.util.HashMap;

class NewBoardRealListenBookClickListener implements View.OnClickListener{
    final NewBoardRealListenBooksAdapter adapter;
    final BoardRealListenInfo info;

    NewBoardRealListenBookClickListener(NewBoardRealListenBooksAdapter adapter,BoardRealListenInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        HashMap<String,String> sensInfos=new HashMap<>();
        sensInfos.put("recommended_plate_name",adapter.TYPE);
        sensInfos.put("recommended_page_name",adapter.pageNamme);
        sensInfos.put("recommended_position_name",info.getBoardName());
        sensInfos.put("recommended_position_id",""+info.getBoardId());
        // The adapter's context is cast to Activity before the player opens, so any other context
        // throws ClassCastException.
        IntentNavigator.openPlayerWithParams((Activity) adapter.mContext,
                info.getBookId(),true, "精品页-听书",sensInfos);
        adapter.sendSensAction(info);
    }
}

/*
 * Opens the audio player for one book of the live-audio vertical section and passes the plate,
 * page, board name and board id for analytics. Afterwards the binder sends its own tracking event
 * for the same book.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.app.Activity;
import android.view.View;

import com.ixneren.reader.index.entity.BoardRealListenInfo;
import com.ixneren.reader.ui.IntentNavigator;

import java.util.HashMap;

class ListenSingleBookClickListener implements View.OnClickListener{
    final ListenVeritalSingleBookViewBinder binder;
    final BoardRealListenInfo info;

    ListenSingleBookClickListener(ListenVeritalSingleBookViewBinder binder,BoardRealListenInfo info) {
        this.binder = binder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> sensInfos=new HashMap<>();
        sensInfos.put("recommended_plate_name","真人听书竖版全图");
        sensInfos.put("recommended_page_name",binder.pageNamme);
        sensInfos.put("recommended_position_name",info.getBoardName());
        sensInfos.put("recommended_position_id",""+info.getBoardId());
        // binder.mContext is cast to Activity, so this listener only works in views whose context
        // is an Activity; any other context throws ClassCastException.
        IntentNavigator.openPlayerWithParams((Activity) binder.mContext,
                info.getBookId(),true,
                "精选页-听书",sensInfos);
        binder.sendSensAction(info);
    }
}

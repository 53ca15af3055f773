/*
 * Handles the "more" action of the hot-label section. It logs a click that carries the section's
 * name, then opens an in-app store_child link built from the fields of the binder's currently
 * selected tab.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.EventTracker;

import deeplink.client.bridge.core.BoardItemHelper;

class HotLabelMoreClickListener implements View.OnClickListener {
    final HotLabelViewBinder binder;
    final NewBoardBaseInfo info;

    HotLabelMoreClickListener(HotLabelViewBinder binder,NewBoardBaseInfo info) {
        this.binder = binder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().trackClick("boutique_button_click", "查看更多",
                binder.pageNamme, "热门分类", info.getName());
        // binder.selectPdInfo is read without a null check, so a tab must already be selected
        // before this tap, for example by HotLabelItemClickListener.
        BoardItemHelper.openUrl(binder.mContext,"client://store_child?flid="+binder.selectPdInfo.getPindaoId()+"&mChannelType=&pindaoId="+binder.selectPdInfo.getId()+"&mBoardName="+binder.selectPdInfo.getPdName()+"&mAction="+binder.selectPdInfo.getPdActionUrl()+"&from="+"精选页"+"_"+binder.pageNamme);
    }
}

/*
 * Handles the "more" action of the hot-tags section. It logs a click with the section's name, then
 * opens the in-app classification page through openUrlFromPage, passing the binder's page name.
 * Unlike the other "more" listeners, it needs no selected item.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.EventTracker;

import deeplink.client.bridge.core.BoardItemHelper;

class HotTagsMoreClickListener implements View.OnClickListener{
    final HotTagsViewBinder binder;
    final NewBoardBaseInfo info;

    HotTagsMoreClickListener(HotTagsViewBinder binder,NewBoardBaseInfo info) {
        this.binder = binder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        EventTracker.getInstance().trackClick("boutique_button_click", "查看更多",
                binder.pageNamme, "热门标签（文字标签）", info.getName());
        BoardItemHelper.openUrlFromPage(binder.mContext, "client://home_classify",binder.pageNamme);
    }
}

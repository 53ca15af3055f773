/*
 * Handles taps on an entry of the rotating text advert strip by passing the advert's value, as an
 * action, to BoardItemHelper.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.text.TextUtils;

import com.ixneren.topic.view.textswitcher.TopicAdvert;
import com.ixneren.topic.view.textswitcher.TopicAdvertAdapter;

import deeplink.client.bridge.core.BoardItemHelper;

class TopicAdvertClickListener implements TopicAdvertAdapter.OnAdvertClickListener {
    final TopImageTagViewBinder binder;

    TopicAdvertClickListener(TopImageTagViewBinder binder) {

        this.binder = binder;
    }

    @Override
    public void onAdvertClicked(TopicAdvert advert) {
        //处理跳转
        if (TextUtils.isEmpty(advert.getValue())) {
            return;
        }
        // The page name gets a suffix here, so actions from this strip can be told apart from the
        // image-tag clicks, which pass the bare page name.
        BoardItemHelper.handleAction(binder.mContext, advert.getValue(), binder.pageNamme +
            "-信息条");
    }
}

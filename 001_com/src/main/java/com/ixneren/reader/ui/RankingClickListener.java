package com.ixneren.reader.ui;

import android.view.View;

import deeplink.client.bridge.core.BoardItemHelper;

class RankingClickListener implements View.OnClickListener {
    final BookDetailActivity.BookDetailAdapter.RankingHolder holder;
    final String[] rankParams;

    RankingClickListener(BookDetailActivity.BookDetailAdapter.RankingHolder holder, String[] rankParams) {
        this.holder = holder;
        this.rankParams = rankParams;
    }

    @Override
    public void onClick(View v) {
        String clientUrl = "client://ranking" + "?" +
                "currentBookRankType=" + rankParams[0] + "&" +
                "rankClassifyType=" + rankParams[1];
        BoardItemHelper.openUrl(holder.adapter.activity.mContext, clientUrl);
    }


}

/*
 * Copies page titles into RecommendWebActivity's title bar, skipping null or empty titles and any
 * containing "cx", so the bar keeps its previous text for those.
 */
package com.ixneren.reader.ui.view;

import android.text.TextUtils;

class RecommendWebTitleListener extends WebViewCallbacks {
    final RecommendWebActivity activity;

    RecommendWebTitleListener(RecommendWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(String title) {
        if (!TextUtils.isEmpty(title) && !title.contains("cx")) {
            activity.titleBarView.setTitle(title);
        }
    }
}

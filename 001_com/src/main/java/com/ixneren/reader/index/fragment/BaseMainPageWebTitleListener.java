/*
 * Web title callback for a main-page web fragment: once the page reports a non-empty title, it
 * passes 4 to the title view's setLeftVisibility, and null or empty titles change nothing.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;

import com.ixneren.reader.ui.view.WebViewCallbacks;

class BaseMainPageWebTitleListener extends WebViewCallbacks {
    final BaseMainPageWebFragment baseMainPageWebFragment;

    BaseMainPageWebTitleListener(BaseMainPageWebFragment baseMainPageWebFragment) {
        this.baseMainPageWebFragment = baseMainPageWebFragment;
    }

    @Override
    public void onTitleReceived(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.baseMainPageWebFragment.mTitleView.setLeftVisibility(4);
        }
    }
}

package com.ixneren.reader.search;

import android.view.View;

/**
 * The back button of the give-VIP page: closes it.
 */
class BackClickListener implements View.OnClickListener {
    final SearchGiceVipActivity activity;

    BackClickListener(SearchGiceVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Holds a TopListActivity header item and acts as a click listener whose onClick does nothing with
 * the tap.
 */
package com.ixneren.topic;

import android.view.View;

class TopListHeaderClickListener implements View.OnClickListener {
    final TopListActivity.HeaderItem holder;

    TopListHeaderClickListener(TopListActivity.HeaderItem item) {
        this.holder = item;
    }

    @Override
    public void onClick(View v) {
        // Consumes the click without any action
    }
}

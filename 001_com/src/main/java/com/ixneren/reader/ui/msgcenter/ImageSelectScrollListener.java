package com.ixneren.reader.ui.msgcenter;

import android.support.v7.widget.RecyclerView;

/**
 * Hides the confirm button while the grid scrolls and shows it again when the grid stops.
 */
class ImageSelectScrollListener extends RecyclerView.OnScrollListener {
    final ChatImageSelectActivity activity;

    ImageSelectScrollListener(ChatImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (activity.floatActionButton == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.floatActionButton.show();
        } else {
            activity.floatActionButton.hide();
        }
    }
}

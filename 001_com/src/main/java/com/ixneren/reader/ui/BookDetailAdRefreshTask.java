/*
 * Redraws the banner ad row on the book detail list, plus the row after it when one exists; does
 * nothing once the banner item is gone from the adapter.
 */
package com.ixneren.reader.ui;

class BookDetailAdRefreshTask implements Runnable {
    final BookDetailActivity activity;

    BookDetailAdRefreshTask(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int index = activity.mAdapter.indexOf(activity.mBannerAdItem);
        if (index >= 0) {
            // Example: a banner at index 3 of 5 items refreshes rows 3 and 4, while at index 4
            // only row 4 is refreshed.
            if (index + 2 <= activity.mAdapter.getItemCount())
                activity.mAdapter.notifyItemRangeChanged(index, 2);
            else
                activity.mAdapter.notifyItemChanged(index);
        }
    }
}

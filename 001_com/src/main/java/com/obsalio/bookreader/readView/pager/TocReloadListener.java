/*
 * Retry handler for TocPager's state panel. It shows loading and asks the activity to reload the
 * current chapter. If startUpdateChapter returns false, the error state is restored.
 */
package com.obsalio.bookreader.readView.pager;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.readView.LoadStateView;

class TocReloadListener implements LoadStateView.RetryListener {
    final TocPager tocPager;
    final ReadPageController.PageViewHolder pagerView;

    TocReloadListener(TocPager tocPager, ReadPageController.PageViewHolder pagerView) {
        this.tocPager = tocPager;
        this.pagerView = pagerView;
    }

    @Override
    public void onRetry() {
        pagerView.adPanel.showLoading();
        // The TocPager's context must be a ReaderActivity, or this cast throws.
        ReaderActivity activity = (ReaderActivity) tocPager.context;
        if (!activity.startUpdateChapter(tocPager.bookSetting.getChapter())) {
            pagerView.adPanel.showError();
        }
    }
}

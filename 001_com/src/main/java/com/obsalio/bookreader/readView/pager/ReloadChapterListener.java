/*
 * Retry handler for TextPager's state panel. It shows loading, then asks the activity to reload
 * the book setting's current chapter. If startUpdateChapter returns false, the error state is
 * shown again.
 */
package com.obsalio.bookreader.readView.pager;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.readView.LoadStateView;

class ReloadChapterListener implements LoadStateView.RetryListener {
    final TextPager textPager;
    final ReadPageController.PageViewHolder pagerView;

    ReloadChapterListener(TextPager textPager, ReadPageController.PageViewHolder pagerView) {
        this.textPager = textPager;
        this.pagerView = pagerView;
    }

    @Override
    public void onRetry() {
        pagerView.adPanel.showLoading();
        // The TextPager must have been built with a ReaderActivity context, or this cast throws.
        ReaderActivity activity = (ReaderActivity) textPager.context;
        if (!activity.startUpdateChapter(textPager.bookSetting.getChapter())) {
            pagerView.adPanel.showError();
        }
    }
}

/*
 * Retry handler for ChapterPager's state panel. It shows loading and asks the activity to reload
 * the book setting's current chapter. If startUpdateChapter returns false, the panel returns to
 * the error state.
 */
package com.obsalio.bookreader.readView.pager;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.readView.LoadStateView;

class ChapterReloadListener implements LoadStateView.RetryListener {
    final ChapterPager chapterPager;
    final ReadPageController.PageViewHolder pagerView;

    ChapterReloadListener(ChapterPager chapterPager, ReadPageController.PageViewHolder pagerView) {
        this.chapterPager = chapterPager;
        this.pagerView = pagerView;
    }

    @Override
    public void onRetry() {
        pagerView.adPanel.showLoading();
        // The pager must have been built with a ReaderActivity context, or this cast throws.
        ReaderActivity activity = (ReaderActivity) chapterPager.context;
        if (!activity.startUpdateChapter(chapterPager.bookSetting.getChapter())) {
            pagerView.adPanel.showError();
        }
    }
}

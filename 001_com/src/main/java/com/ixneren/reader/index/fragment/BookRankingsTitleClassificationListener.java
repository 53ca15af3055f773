/*
 * Applies a title picked from the rankings classification panel. A new title is stored and
 * highlighted, then used to switch both the view pager and the current child fragment. The refresh
 * enabling is then recomputed and onClassificationChanged runs. The panel is hidden on every call,
 * including when the same title is picked again.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;

import com.ixneren.reader.index.adapter.TitleClassificationAdapter;

class BookRankingsTitleClassificationListener implements TitleClassificationAdapter.OnTitleSelectedListener {
    final BookRankingsFragment bookRankingsFragment;

    BookRankingsTitleClassificationListener(BookRankingsFragment bookRankingsFragment) {
        this.bookRankingsFragment = bookRankingsFragment;
    }

    @Override
    public void onTitleSelected(String title) {
        if (!TextUtils.equals(title, this.bookRankingsFragment.selectedTitle)) {
            this.bookRankingsFragment.selectedTitle = title;
            this.bookRankingsFragment.classificationView.setSelected(this.bookRankingsFragment.selectedTitle);
            // The title's position indexes both childFragments and the pager pages, so the two
            // must stay in the same order.
            int selectedIndex = this.bookRankingsFragment.classificationView.getSelectedPosition(title);
            // A null entry is allowed here; the check below treats it like an unscrolled child.
            this.bookRankingsFragment.childFragment = (BookRankingsChildFragment) this.bookRankingsFragment.childFragments.get(selectedIndex);
            this.bookRankingsFragment.viewPager.setCurrentItem(selectedIndex);
            // Refresh is enabled when the child is absent or unscrolled, except when the data
            // loaded empty. Then it is left as it was. A scrolled child disables it.
            if (this.bookRankingsFragment.childFragment == null || !this.bookRankingsFragment.childFragment.isScrolled()) {
                if (!this.bookRankingsFragment.dataLoaded || !this.bookRankingsFragment.emptyState) {
                    this.bookRankingsFragment.setRefreshLayoutEnabled(true);
                }
            } else {
                this.bookRankingsFragment.setRefreshLayoutEnabled(false);
            }
            this.bookRankingsFragment.onClassificationChanged();
        }
        this.bookRankingsFragment.hideClassificationPanel();
    }
}

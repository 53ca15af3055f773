package com.ixneren.reader.search;

import android.support.v4.view.ViewPager;

/**
 * Keeps the board tabs in step with the pager: the page shown has its tab highlighted.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SearchBoardLayout layout;

    PageChangeListener(SearchBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        layout.highlightTab(position);
    }
}

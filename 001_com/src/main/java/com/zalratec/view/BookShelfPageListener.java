package com.zalratec.view;

import android.support.v4.view.ViewPager;

import com.zalratec.manager.ShelfConfig;

class BookShelfPageListener extends ViewPager.SimpleOnPageChangeListener {
    final BookShelfGroupViewPager viewPager;

    BookShelfPageListener(BookShelfGroupViewPager bookShelfGroupViewPager) {
        this.viewPager = bookShelfGroupViewPager;
    }

    @Override
    public void onPageSelected(int i) {
        // The selected page index is stored as the shelf sort order before the tab title updates.
        ShelfConfig.INSTANCE.sortOrder = i;
        this.viewPager.updateTabTitle(i);
    }
}

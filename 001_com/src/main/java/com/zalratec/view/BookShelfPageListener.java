/*
 * Keeps the shelf sort order in step with the pager: selecting page 2 sets
 * ShelfConfig.INSTANCE.sortOrder to 2 and refreshes the tab title for that page.
 */
package com.zalratec.view;

import android.support.v4.view.ViewPager;

import com.zalratec.manager.ShelfConfig;

class BookShelfPageListener extends ViewPager.SimpleOnPageChangeListener {
    final BookShelfGroupViewPager viewPager;

    BookShelfPageListener(BookShelfGroupViewPager bookShelfGroupViewPager) {
        this.viewPager = bookShelfGroupViewPager;
    }

    @Override
    public void onPageSelected(int position) {
        ShelfConfig.INSTANCE.sortOrder = position;
        this.viewPager.updateTabTitle(position);
    }
}

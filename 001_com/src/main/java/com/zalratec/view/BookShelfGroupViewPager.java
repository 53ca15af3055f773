package com.zalratec.view;

import android.content.Context;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zalratec.manager.ShelfConfig;

/**
 * Pager of the bookshelf groups (ShelfConfig.tabNames). The selected page becomes the shelf sort
 * order (see BookShelfPageListener) and the tab strip takes the shelf colours.
 */
public class BookShelfGroupViewPager extends ViewPager {

    public BookShelfGroupViewPager(Context context) {
        this(context, null);
    }

    public BookShelfGroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new BookShelfPageListener(this));
    }

    /**
     * Colours the tab strip of this pager, if it has one, for the page at position.
     */
    void updateTabTitle(int position) {
        ShelfConfig config = ShelfConfig.INSTANCE;
        if (position < 0 || position >= config.tabNames.length) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PagerTabStrip) {
                PagerTabStrip strip = (PagerTabStrip) child;
                strip.setTextColor(getResources().getColor(config.selectedTextColor));
                strip.setTabIndicatorColor(getResources().getColor(config.indicatorColor));
                strip.setTextSpacing(config.tabSpacing);
            }
        }
    }
}

package com.obsalio.bookreader.readView.slideslip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the side drawer (catalogue, bookmarks). Pages change through the tabs; a swipe on
 * the lists is left to the drawer, which closes on it, so the pager itself does not swipe.
 */
public class SlideslipViewPager extends ViewPager {

    public SlideslipViewPager(Context context) {
        super(context);
    }

    public SlideslipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}

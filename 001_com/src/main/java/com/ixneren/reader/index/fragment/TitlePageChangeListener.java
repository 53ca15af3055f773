/*
 * Forwards every ViewPager event to the fragment's magicIndicator so the strip follows swipes. On
 * a page change it also calls refreshPage with that page's tab name and index.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab strip in step with the pages and restyles the title bar for the page shown.
 */
class TitlePageChangeListener implements ViewPager.OnPageChangeListener {
    final CompetitiveAllFragment fragment;

    TitlePageChangeListener(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.magicIndicator.onPageSelected(position);
        // The indicator is always updated, but refreshPage runs only when the position maps to a
        // tab name.
        if (fragment.mStrings != null && position >= 0 && position < fragment.mStrings.size()) {
            fragment.refreshPage(fragment.mStrings.get(position), position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.magicIndicator.onPageScrollStateChanged(state);
    }
}

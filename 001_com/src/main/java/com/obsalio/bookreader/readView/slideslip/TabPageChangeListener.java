/*
 * Keeps the tab indicator in step with the ViewPager: selecting page 0 switches to catalogue mode,
 * and selecting any other page switches to bookmark mode. Scroll progress is ignored, so the
 * indicator moves only once a page is selected.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabIndicatorController indicator;

    TabPageChangeListener(TabIndicatorController indicatorController) {
        this.indicator = indicatorController;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            this.indicator.switchMode(TabIndicatorController.MODE_CATALOGUE);
        } else {
            this.indicator.switchMode(TabIndicatorController.MODE_BOOKMARK);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * ViewPager2 page-change callback: each of the three overrides calls the base method, then throws
 * NullPointerException for every scroll-state, scroll or selection event it receives.
 */
package com.sellaro.iaashow.app.ext

import androidx.viewpager2.widget.ViewPager2

class ViewPager2PageCallback : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        throw NullPointerException()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        throw NullPointerException()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        throw NullPointerException()
    }
}

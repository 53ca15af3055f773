/*
 * Reacts to the app bar's vertical offset on a main-page fragment. Each distinct offset is stored
 * on the fragment and forwarded to its title-bar hook. The offset then sizes a status-bar spacer
 * view, which grows as the title bar scrolls away. The listener shares state with the fragment by
 * reading and writing its fields directly, including mLastOffset, mStatusLp and mStatusHeight.
 */
package com.ixneren.reader.index.fragment;

import android.os.Build;
import android.support.design.widget.AppBarLayout;

class BaseMainPageOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final BaseMainPageFragment baseMainPageFragment;

    BaseMainPageOffsetListener(BaseMainPageFragment baseMainPageFragment) {
        this.baseMainPageFragment = baseMainPageFragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Repeated callbacks with the same offset are dropped, so the hooks and layout requests
        // run only when the offset changes.
        if (this.baseMainPageFragment.mLastOffset != offset) {
            this.baseMainPageFragment.mLastOffset = offset;
            this.baseMainPageFragment.onTitleBarOffsetChanged(appBarLayout, offset);
            if (this.baseMainPageFragment.mStatusView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A fragment that handles the offset itself returns true, and the default spacer
                // sizing below is skipped.
                if (this.baseMainPageFragment.onCustomerOffsetChanged(offset)) {
                    return;
                }
                // An offset of 0 or more means the bar is fully expanded, so the spacer collapses
                // to zero height.
                if (offset >= 0) {
                    this.baseMainPageFragment.mStatusLp.height = 0;
                    this.baseMainPageFragment.mStatusView.requestLayout();
                    return;
                }
                int height = Math.abs(offset);
                // Example: with title height 120 and status height 50, offset -90 gives hh 30, so
                // the spacer becomes 20. At offset -120, hh is 0 and the spacer reaches the full
                // 50. At offset -60, hh is 60, which is above 50, so the height is left unchanged.
                // Offsets beyond the title height are also left unchanged.
                if (this.baseMainPageFragment.showTitle() && this.baseMainPageFragment.mTitleView.getHeight() >= height) {
                    int hh = this.baseMainPageFragment.mTitleView.getHeight() - height;
                    if (hh <= this.baseMainPageFragment.mStatusHeight) {
                        this.baseMainPageFragment.mStatusLp.height = this.baseMainPageFragment.mStatusHeight - hh;
                        this.baseMainPageFragment.mStatusView.requestLayout();
                    }
                }
            }
        }
    }
}

/*
 * Runnable that moves a banner's ViewPager forward one page with animation, wrapping from the last
 * page back to the first.
 */
package com.ixneren.reader.index.newboard.adapter;

class TopicBannerAutoScrollTask implements Runnable {
    final TopicBannerViewBinder.ViewHolder holder;

    TopicBannerAutoScrollTask(TopicBannerViewBinder.ViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        // With zero or one page it does nothing. Example: pageCount 3 and current item 2 give 3,
        // which wraps to 0.
        if (holder.pageCount > 1) {
            int item = holder.viewPager.getCurrentItem() + 1;
            if (item >= holder.pageCount) {
                item = 0;
            }
            holder.viewPager.setCurrentItem(item, true);
        }
    }
}

/*
 * Moves the banner's pager one page per run, bouncing between the two turning points instead of
 * wrapping around. The direction lives in the banner's shared scrollingBack flag, so each run
 * continues the current sweep.
 */
package com.ixneren.reader.ui.view;

class AutoScrollTask implements Runnable {
	final TopicBannerView banner;

	AutoScrollTask(TopicBannerView view) {
	    banner =view;
	}
	public void run() {
		int itemCount = this.banner.bannerItems.size();
		if(itemCount > 1)
		{
			// scrolls back and forth, turning around at the second and the second-to-last page
			int nextItem = this.banner.viewPager.getCurrentItem();
			if(this.banner.scrollingBack)
			{
				if(nextItem <= 1)
				{
					this.banner.scrollingBack = false;
					nextItem = nextItem + 1;
				}
				else {
					--nextItem;
				}
			}
			else if(nextItem == Math.max(itemCount - 2, 1))
			{
				nextItem--;
				this.banner.scrollingBack = true;
			}
			else {
				nextItem++;
			}

			this.banner.viewPager.setCurrentItem(nextItem, true);
		}
	}
}

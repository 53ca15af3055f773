/*
 * Posted work that marks the vertical pager's scroll state as 0 and then repopulates its pages.
 */
package com.ixneren.reader.ui.view;

class ScrollStopRunnable implements Runnable {
	final VerticalViewPager pager;

	ScrollStopRunnable(VerticalViewPager viewPager) {
	    pager= viewPager;
	}
	public void run() {
		pager.setScrollState(0);
		pager.populate();
	}
}

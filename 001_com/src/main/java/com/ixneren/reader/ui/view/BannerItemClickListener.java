/*
 * Handles a tap on a banner page. When the page's data is a BillBoardBookInfo, it opens that
 * book's detail screen from the banner's activity and records a recommendation click for it. Every
 * tap, whatever its data, is also passed to the analytics auto-tracker.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerItemClickListener implements View.OnClickListener {
	final TopicBannerView.BannerEntry item;
	final TopicBannerView banner;

	BannerItemClickListener(TopicBannerView.BannerEntry entry, TopicBannerView bannerView) {
	    item = entry;
	    banner = bannerView;
	}
	@SensorsDataInstrumented
	public void onClick(View view) {
		// instanceof is already false for null, so a page with no data or other data skips
		// straight to the click tracking.
		if(this.item.data!=null &&this.item.data instanceof BillBoardBookInfo){
			BillBoardBookInfo info = (BillBoardBookInfo)this.item.data;
			IntentNavigator.openBookDetail(this.item.outer.activity,info.getBookid(),"bookshelf");

			// The ShelfBook only carries the id, name, author and status into the event call;
			// nothing here stores it.
			ShelfBook book = new ShelfBook();
			book.setBookId(info.getBookid());
			book.setBookName(info.getNewBookName());
			book.setAuthorName(info.getAuthorName());
			book.setStatus(info.getBookStatue());
			EventTracker.getInstance().trackBookEvent(book,"RecommendedPositonClick","顶部推荐","","","书架");

		}

		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}

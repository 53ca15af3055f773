/*
 * Dispatches every message arriving on the given looper to each receiver registered on the tab
 * page, in the collection's iteration order. With a null or empty receiver collection, messages
 * are dropped.
 */
package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Iterator;

class ViewPageHandler extends Handler {
	final TabIndicateViewPage page;

	ViewPageHandler(TabIndicateViewPage viewPage, Looper looper) {
	    super(looper);
	    page = viewPage;
	}
	public void handleMessage(Message message) {
		if(page.messageReceivers != null && !page.messageReceivers.isEmpty()) {
			Iterator iterator = page.messageReceivers.iterator();

			while(iterator.hasNext()) {
				// The collection is iterated raw and cast, so each element must be a
				// CommentPageView or a ClassCastException is thrown.
				CommentPageView pageView = (CommentPageView)iterator.next();
				pageView.onMessage(message);
			}

		}
	}
}

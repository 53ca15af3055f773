/*
 * Moves the user to the earning view for H5Android. A FrameActivity switches to
 * FragmentTabIndex.MAKE_MONEY, a StartNewWebActivity reloads its web view, and any other context
 * gets neither.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.dbservice.aidl.LogItem;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;

class MakeMoneyTabRunnable implements Runnable{

    final H5Android context;

    MakeMoneyTabRunnable(H5Android context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (context.mContext instanceof FrameActivity){
            ((FrameActivity)context.mContext).setCurrentView(FragmentTabIndex.MAKE_MONEY);
        } else if (context.mContext instanceof StartNewWebActivity){
            ((StartNewWebActivity)context.mContext).refreshWebView();
        }
        // The statistics report is sent in every case, even when neither branch matched.
        LogItem logItem = new LogItem();
        logItem.setPft("1231");
        StatisticsManager.getInstance().report(logItem);
    }
}

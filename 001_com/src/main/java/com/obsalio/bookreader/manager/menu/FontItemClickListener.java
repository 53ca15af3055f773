/*
 * Handles a click on one entry of the font menu. If the entry still has a download pending, the
 * click starts that download. Otherwise it applies the font by the entry's name, passes every font
 * entry of the parent menu to readfontstyleReport, and switches the clicked entry to its selected
 * state. The click is tracked for analytics in both branches.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.View;

import com.obsalio.bookreader.bean.MenuThreeItemInfo;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FontItemClickListener implements View.OnClickListener {
    final ReadFontMenuView readFontMenuView;
    final FontItemView fontItemView;
    final MenuThreeItemInfo itemInfo;

    FontItemClickListener(ReadFontMenuView view, FontItemView item, MenuThreeItemInfo reportInfo) {
        readFontMenuView = view;
        fontItemView = item;
        itemInfo = reportInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A pending entry only starts its download here; the font is applied by a later click,
        // once the entry is no longer pending.
        if (fontItemView.isDownloadPending()) {
            fontItemView.startDownload();
        } else {
            ReaderController.getInstance().setFontType2( this.itemInfo.getName());
            for (int i = 0; i < readFontMenuView.fontItemViews.size(); i++) {
                readFontMenuView.readfontstyleReport((FontItemView) readFontMenuView.fontItemViews.get(i));
            }
            this.fontItemView.updateItemState("down_end_select", null, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Click handler for a group cell in the shelf grid. It forwards the cell's ShelfBookGroup to the
 * hosting FrameActivity's onItemClick, as the book and ad-item listeners do with their data, so
 * those cells share one entry point in the activity. Contexts of other types only get the
 * analytics report.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.reader.ui.FrameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShelfGroupClickListener implements View.OnClickListener {
    final ShelfBookGroup group;
    final ShelfBooksGridAdatper.GroupViewHolder holder;

    ShelfGroupClickListener(ShelfBooksGridAdatper.GroupViewHolder groupViewHolder, ShelfBookGroup shelfBookGroup) {
        this.holder = groupViewHolder;
        this.group = shelfBookGroup;
    }

    @SensorsDataInstrumented
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null or non-FrameActivity context skips the forward without error.
        if (this.holder.adapter.mContext instanceof FrameActivity) {
            FrameActivity frameActivity = (FrameActivity) this.holder.adapter.mContext;
            if (frameActivity != null) {
                frameActivity.onItemClick(this.group);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

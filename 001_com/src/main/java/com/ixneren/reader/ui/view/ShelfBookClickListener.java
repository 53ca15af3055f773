/*
 * Click handler for the add-book cell in the shelf grid. When the adapter's context is a
 * FrameActivity, it passes the cell's AddShelfData to that activity's onItemClick, which does the
 * actual handling. The click is reported to the analytics helper whatever the context type.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.entity.AddShelfData;
import com.ixneren.reader.ui.FrameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShelfBookClickListener implements View.OnClickListener {
    final AddShelfData addShelfData;
    final ShelfBooksGridAdatper.AddBookViewHolder holder;

    ShelfBookClickListener(ShelfBooksGridAdatper.AddBookViewHolder addBookViewHolder, AddShelfData addShelfData) {
        this.holder = addBookViewHolder;
        this.addShelfData = addShelfData;
    }

    @SensorsDataInstrumented
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The instanceof test also fails for a null context, so the null check inside never sees
        // null.
        if (this.holder.adapter.mContext instanceof FrameActivity) {
            FrameActivity frameActivity = (FrameActivity) this.holder.adapter.mContext;
            if (frameActivity != null) {
                frameActivity.onItemClick(this.addShelfData);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

/*
 * Asks the adapter's listener for a tag change when tapped, passing the adapter's labTags string
 * with the TAG_CHANGE type, then passes the tap to the analytics tracker.
 */
package com.ixneren.reader.search;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TagClickListener implements View.OnClickListener {
    final SearchAdapter.SectionHolder holder;

    TagClickListener(SearchAdapter.SectionHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The call is skipped when there is no listener or labTags is null or empty, so the
        // listener never receives an empty tag string.
        if (holder.adapter.mListener != null && !TextUtils.isEmpty(holder.adapter.labTags)) {
            holder.adapter.mListener.onItemClick(holder.adapter.labTags, SearchAdapter.ClickItemType.TAG_CHANGE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

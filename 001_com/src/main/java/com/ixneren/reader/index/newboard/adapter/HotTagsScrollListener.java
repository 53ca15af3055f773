/*
 * Logs a scroll exposure event for the hot-tags list each time the horizontal offset enters a new
 * half-screen bucket while moving right. The last bucket is kept on the view holder between
 * callbacks.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;

import java.util.HashMap;

class HotTagsScrollListener extends RecyclerView.OnScrollListener{
    final HotTagsViewBinder.ViewHolder holder;

    HotTagsScrollListener(HotTagsViewBinder.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int i = recyclerView.computeHorizontalScrollOffset();
        super.onScrolled(recyclerView, dx, dy);
        try {
            // scroll offset measured in half screen widths
            i = i / (DeviceUtils.getScreenSize().first / 2);
            if (i != holder.lastScrollPosition) {
                if(dx>0){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("show_type","滑动曝光");
                    EventTracker.getInstance().trackEvent("hot_label_show",map);
                }
                holder.lastScrollPosition = i;
            }
        } catch (Exception e) {
        }
    }
}

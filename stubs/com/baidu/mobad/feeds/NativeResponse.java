// Stand-in for the Baidu Mobads ad SDK (old feed API): one feed ad; a placeholder text ad without images.
package com.baidu.mobad.feeds;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    private final String slotId;
    private int clicks;
    private int impressions;

    NativeResponse(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "Ad placeholder";
    }

    public String getDesc() {
        return "Ad placeholder " + slotId;
    }

    public String getBrandName() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public void handleClick(View view) {
        clicks++;
    }

    public void recordImpression(View view) {
        impressions++;
    }
}

// Stand-in for the Umeng union ad SDK: a self-rendered feed ad; placeholder text, no images.
package com.umeng.union;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;

import java.util.List;

public class UMNativeAD {
    private final String slotId;
    private UMUnionApi.AdEventListener eventListener;

    UMNativeAD(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "Ad placeholder";
    }

    public String getContent() {
        return "Ad placeholder " + slotId;
    }

    /**
     * Empty here and in getIconUrl, where the real SDK answers the ad's image and icon URLs.
     */
    public String getImageUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public void setAdEventListener(UMUnionApi.AdEventListener listener) {
        this.eventListener = listener;
    }

    public void bindView(Context context, UMNativeLayout layout, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onClicked(v);
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) {
                eventListener.onExposed();
            }
        });
    }
}

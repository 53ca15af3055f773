// Stand-in for the Pangle content (drama) SDK: settings of the video feed widget.
package com.bytedance.sdk.dp;

import android.view.View;

/**
 * This stub's createDraw reads only the listener, so offset, content type and close settings
 * change nothing.
 */
public class DPWidgetDrawParams {
    int adOffset;
    int drawContentType;
    boolean disableLuckView;
    boolean hideClose;
    View.OnClickListener closeListener;
    IDPDrawListener listener;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int offset) {
        this.adOffset = offset;
        return this;
    }

    public DPWidgetDrawParams drawContentType(int type) {
        this.drawContentType = type;
        return this;
    }

    public DPWidgetDrawParams setDisableLuckView(boolean disable) {
        this.disableLuckView = disable;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        this.hideClose = hide;
        this.closeListener = listener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }
}

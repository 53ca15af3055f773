// Stand-in for the Baidu Mobads ad SDK: the view a feed video ad plays in; shows a placeholder text, plays nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XNativeView extends FrameLayout {
    private NativeResponse nativeItem;
    private INativeViewClickListener clickListener;

    public XNativeView(Context context) {
        this(context, null);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad placeholder");
        addView(placeholder);
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onNativeViewClick(this);
            }
        });
    }

    public void setNativeItem(NativeResponse item) {
        this.nativeItem = item;
    }

    public void setNativeViewClickListener(INativeViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Rendering only records this view in XNativeViewManager's list; the stored item is never
     * read.
     */
    public void render() {
        XNativeViewManager.getInstance().addNativeView(this);
    }

    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }
}

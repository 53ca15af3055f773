// Stand-in for the Umeng union ad SDK: the root layout a feed ad is bound to.
package com.umeng.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UMNativeLayout extends FrameLayout {
    public UMNativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

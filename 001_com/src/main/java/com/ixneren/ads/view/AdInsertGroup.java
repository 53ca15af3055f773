package com.ixneren.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixneren.ads.bean.AdvertData;

/**
 * A frame around the in-chapter insert ad that follows the ad the chapter content view shows:
 * visible while the ad is, gone when the slot answered without one.
 */
public class AdInsertGroup extends FrameLayout {

    public AdInsertGroup(Context context) {
        super(context);
    }

    public AdInsertGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdData(AdvertData advertData) {
        setVisibility(advertData != null && advertData.isVisiable() ? View.VISIBLE : View.GONE);
    }
}

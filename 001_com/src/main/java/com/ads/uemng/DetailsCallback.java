package com.ads.uemng;

import android.view.View;
import android.view.ViewParent;

import com.umeng.union.widget.UMNativeLayout;

/**
 * "查看详情" in the Umeng insert ad: the tap goes to the ad layout the SDK bound, so the SDK opens
 * the ad and reports the click as for a tap on the ad itself.
 */
class DetailsCallback implements View.OnClickListener {

    final UmengNewInsertAdLoader loader;

    DetailsCallback(UmengNewInsertAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        ViewParent parent = v.getParent();
        while (parent != null && !(parent instanceof UMNativeLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((UMNativeLayout) parent).performClick();
        } else if (loader.iUmengCallBack != null) {
            loader.iUmengCallBack.onAdClick("");
        }
    }
}

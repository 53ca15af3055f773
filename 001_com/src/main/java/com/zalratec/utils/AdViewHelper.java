package com.zalratec.utils;

import android.app.Activity;
import android.view.View;

/**
 * Insert advert helper of the own (Lenovo/web) and ffmob native advert views: the same helper as
 * InsertAdHelper, under the name its SDK callbacks (AdWebClickCallback, AdClickListener2 ...) use.
 */
public class AdViewHelper extends InsertAdHelper {

    public AdViewHelper(Activity activity, View container, View clickView, String adSlot, String pageId) {
        super(activity, container, clickView, adSlot, pageId);
    }

    public AdViewHelper(Activity activity, View container, String adSlot, String pageId) {
        super(activity, container, adSlot, pageId);
    }
}

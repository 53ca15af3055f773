package com.ads.insert.adInsertAction;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The ADX aggregate insert action: the native ADX insert under the name the annotation scanner
 * looks at.
 */
public class AdxAggrInsertAction extends NativeAdInsertAction {

    public AdxAggrInsertAction(Activity activity, String advId, RelativeLayout mainLayout,
                               RelativeLayout imageLayout, ImageView closedLayout) {
        super(activity, advId, mainLayout, imageLayout, closedLayout);
    }
}

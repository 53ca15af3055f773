/*
 * Click listener for the marquee advert bar. A view tagged with AdvertData is routed through
 * AdUrlRouter with a MarqueeAdCallback, reported as a GG-2 click and tracked. Any other view is
 * only tracked.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlRouter;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 跑马灯广告条点击监听器。
 * <p>
 * 处理点击事件，上报广告点击并交由广告回调处理后续逻辑。
 * </p>
 */
class MarqueeClickListener implements View.OnClickListener {

    /** 上层跑马灯广告条视图引用。 */
    final AdvtisementMarqueeLayout marqueeLayout;

    MarqueeClickListener(AdvtisementMarqueeLayout marqueeLayout) {
        this.marqueeLayout = marqueeLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getTag() != null && view.getTag() instanceof AdvertData) {
            // Without a network the user sees a toast, but handling goes on: the click is still
            // routed and reported.
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastHelper.showShort(R.string.txt_network_exception);
            }

            AdvertData data = (AdvertData) view.getTag();
            // The layout's context is cast to Activity, so a non-Activity context throws here
            // before the click report.
            AdUrlRouter.handleAdClick((Activity) marqueeLayout.context, data,
                    new MarqueeAdCallback(this, data));
            //点击上报
            AdvertTracker.reportClick(null, "GG-2", data);
            // Both branches record the Sensors click, so every tap is tracked whatever its tag.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}

/*
 * Handles a tap on a floating advert element. It routes the click through AdUrlRouter with the
 * float view's context as the Activity, schedules the next carousel step two seconds later, and
 * records the tap for Sensors tracking.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 悬浮广告元素点击监听器。
 * <p>
 * 处理广告元素的跳转与轮播重新调度。
 * </p>
 */
class FloatViewDetailClickListener implements View.OnClickListener {

    /** 上层视图引用。 */
    final AdvtisementFloatView floatView;

    /** 广告数据。 */
    final AdvertData advert;

    FloatViewDetailClickListener(AdvtisementFloatView floatView, AdvertData advert) {
        this.floatView = floatView;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // floatView.context must be an Activity; any other context makes this cast throw before
        // the carousel is rescheduled.
        AdUrlRouter.onAdvertClick((Activity) floatView.context, advert, null);
        // 点击后 2 秒重新调度下一轮轮播
        floatView.startCarousel(2000L);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

/*
 * Handles a tap on the floating icon advert. It stores today's date as the shelf gift jump data
 * and refreshes the animated icon. It then switches the host activity to the make-money tab,
 * reports the click when advert data exists, and reschedules the carousel.
 */
package com.ixneren.ads.view;

import android.view.View;
import android.widget.ImageView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FrameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 悬浮图标广告元素点击监听器。
 * <p>
 * 记录点击日期、更新图标、切换到赚钱页并上报点击。
 * </p>
 */
class FloatViewAdClickListener implements View.OnClickListener {

    /** 上层视图引用。 */
    final AdvtisementFloatView floatView;

    /** 悬浮图标 ImageView。 */
    final ImageView imageView;

    /** 图标对应的广告数据。 */
    final AdvertData advert;

    /** 图标样式广告位 ID。 */
    final String adId;

    FloatViewAdClickListener(AdvtisementFloatView floatView, ImageView imageView,
                             AdvertData advert, String adId) {
        this.floatView = floatView;
        this.imageView = imageView;
        this.advert = advert;
        this.adId = adId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the calendar day is stored, in yyyy-MM-dd form and the device's default time zone,
        // not the time of the tap.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        floatView.adSettings.setShelfGiftJumpData(currentDate);
        // The icon is updated before the tab switch. That switch casts floatView.context to
        // FrameActivity and throws ClassCastException for any other context.
        floatView.updateAnimatedImage(imageView);
        ((FrameActivity) floatView.context).setCurrentView(FragmentTabIndex.MAKE_MONEY);
        // A null advert still switches tabs and restarts the carousel; only the click report is
        // skipped.
        if (advert != null) {
            AdvertTracker.reportClick(null, adId, advert);
        }
        // 点击后 2 秒重新调度下一轮轮播
        floatView.startCarousel(2000L);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

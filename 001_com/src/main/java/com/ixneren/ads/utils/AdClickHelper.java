package com.ixneren.ads.utils;

import android.graphics.Point;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.wrapper.BaiduAdWrapper;

/**
 * Click helpers for ads shown in the bookshelf grid.
 */
public class AdClickHelper {

    private AdClickHelper() {
    }

    /**
     * The ad's extra with the press and release points of this click added. The SDK object the
     * extra held stays reachable through BaiduAdWrapper.getRawAd, so SDK calls keep working.
     */
    public static Object buildClickExtra(AdvertData advertData, Point pointDown, Point pointUp, View view) {
        Object extra = advertData == null ? null : advertData.getExtra();
        BaiduAdWrapper wrapper = extra instanceof BaiduAdWrapper
                ? (BaiduAdWrapper) extra : new BaiduAdWrapper(extra);
        wrapper.setClickPoints(pointDown, pointUp);
        return wrapper;
    }
}

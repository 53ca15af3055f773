package com.fenvozo.ffmob.aggregation.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.BannerListener;
import com.fenvozo.ffmob.aggregation.base.listener.FullScreenListener;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialListener;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;
import com.fenvozo.ffmob.aggregation.base.listener.NativeCallback;
import com.fenvozo.ffmob.aggregation.base.listener.NativeListener;

/**
 * Contract for one ad platform. Each create method builds a loader for one ad format and may
 * return null when the platform does not provide it, so callers must check before use.
 * createNativeExpressAd differs from the rest: it also takes a landing page view and returns an
 * AdCompleteCallback instead of a loader. available() reports whether this adapter can be used at
 * all; getName() gives the platform name.
 */
public interface AdAdapter {

    /**
     * 对接平台的名字
     */
    String getName();

    /**
     * 初始化的方法
     */
    void init(Context context);

    /**
     * 创建开屏对象
     * @param activity 上下文
     * @param container 容器
     * @param slotSetting 代码位信息
     * @param callback 回调
     * @return 创建结果，nullable
     */
    InterstitialLoader createSplashAd(Activity activity, ViewGroup container, AdSlotSetting slotSetting,
                                      NativeCallback callback);

    /**
     * 创建信息流对象
     * @param activity 上下文
     * @param container 承接view的容器
     * @param slotSetting 代码位信息
     * @param nativeListener 回调
     * @return 创建结果，nullable
     */
    NativeLoader createNativeAd(Activity activity, ViewGroup container,
                                     AdSlotSetting slotSetting, NativeListener nativeListener);

    /**
     * 创建插屏对象
     * @param activity 上下文
     * @param slotSetting 代码位信息
     * @param interstitialListener 回调
     * @return 创建结果，nullable
     */
    InterstitialAdLoader createInterstitialAd(Activity activity, AdSlotSetting slotSetting,
                                              InterstitialListener interstitialListener);

    /**
     * 创建激励视频
     * @param activity 上下文
     * @param slotSetting 代码位信息
     * @param fullScreenListener 回调
     * @return 创建结果，nullable
     */
    VideoLoader createFullScreenAd(Activity activity, AdSlotSetting slotSetting, FullScreenListener fullScreenListener);


    /**
     * 创建bannerAD
     * @param activity 上下文
     * @param container 容器
     * @param slotSetting 代码位信息
     * @param bannerListener 回调
     * @return 创建结果，nullable
     */
    BannerLoader createBannerAd(Activity activity, ViewGroup container, AdSlotSetting slotSetting,
                           BannerListener bannerListener);


    /**
     * 创建模板广告
     * @param activity 上下文
     * @param container 容器
     * @param slotSetting 代码位信息
     * @param nativeCallback 回调
     * @return 创建结果，nullable
     */
    AdCompleteCallback createNativeExpressAd(Activity activity, ViewGroup container, View landingPageView, AdSlotSetting slotSetting,
                                      NativeAdListener nativeCallback);


    /**
     * 是否可用
     */
    boolean available();

}

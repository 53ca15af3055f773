/*
 * Turns feed-ad load results into calls on a BaiduNativeDrawer and its listener. On success only
 * the first response is used: its material type is written to the slot config, its data is pushed
 * to the drawer, the listener is told it loaded, and, when play mode is 3, one render method is
 * picked from page mode, material type and ad style. Load failure and no-fill both end in
 * reportError followed by onLoadFailed.
 */
package com.cysanor.bd.nativedraw;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.cysanor.ad.util.AdConfig;
import ad.loader.cysanor.AdSlotConfig;

import java.util.List;

class BaiduFeedAdListener implements BaiduNativeManager.FeedAdListener {

    /**
     * 外层类的引用，访问外部类变量时使用
     */
    final BaiduNativeDrawer owner;

    final AdSlotConfig adCallback;


    BaiduFeedAdListener(BaiduNativeDrawer owner, AdSlotConfig adCallback) {
        this.owner = owner;
        this.adCallback = adCallback;
    }

    /**
     * A result that arrives after the activity in owner.weakReference is cleared or finishing is
     * dropped with no listener call at all. A null or empty list, or a null owner.adParams,
     * reports an error and then calls onEmpty.
     */
    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        //广告加载成功
        if (null != owner.weakReference.get() && !((Activity) owner.weakReference.get()).isFinishing()) {
            if (null != list && !list.isEmpty() && null != owner.adParams) {
                boolean materialType = owner.isVideoMaterial(list.get(0));
                // 视频素材为 2，其余为 1
                adCallback.setMaterialType(materialType ? 2 : 1);
                //可能会有ECPM返回，设置一下，有的话
                if (!TextUtils.isEmpty(list.get(0).getECPMLevel())) {
                    // A non-empty ECPM level is parsed as an int and stored with the response.
                    // Otherwise the price is 0.00 and the flag is whether the slot summary
                    // contains "BIG".
                    owner.pushData(list.get(0), Integer.parseInt(list.get(0).getECPMLevel()));
                } else {
                    //保存数据
                    owner.pushData(list.get(0), 0.00, adCallback.getSummary().contains("BIG"));
                }
                owner.listener.onAdLoaded(list.get(0).getBrandName(), materialType);

                // Any play mode other than 3 stops here, after the data is stored and the listener
                // has already been notified.
                if (adCallback.getPlayMode() == 3) {
                    //开始渲染内容
                    if (owner.adParams.getMode() == 3) {
                        owner.renderChapterEnd(list.get(0), owner.listener);
                    } else {
                        if (materialType) {
                            // For video, style 1 uses the video view, style 3 resizes the
                            // container before the general video layout, and any other style uses
                            // the general variant.
                            if (adCallback.getAdStyle() == 1) {
                                //渲染视频原生
                                owner.renderVideoView(list.get(0), owner.listener);
                            } else if (adCallback.getAdStyle() == 3) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adCallback.getAdContainer().getLayoutParams();
                                // The height is the slot index divided by AdConfig.scaleWide,
                                // truncated; for example 600 / 2 gives 300. The cast params object
                                // is changed in place, before rendering.
                                layoutParams.height = (int) (adCallback.getSlotIndex() / AdConfig.scaleWide);
                                //渲染视频原生
                                owner.renderVideoGeneral(list.get(0), owner.listener);
                            } else {
                                //渲染视频原生
                                owner.renderGeneralVariant(list.get(0), owner.listener);
                            }

                        } else {
                            if (adCallback.getAdStyle() == 1) {

                                owner.renderInsert(list.get(0), owner.listener);

                            } else if (adCallback.getAdStyle() == 3) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adCallback.getAdContainer().getLayoutParams();
                                layoutParams.height = (int) (adCallback.getSlotIndex() / AdConfig.scaleWide);
                                owner.renderImageGeneral(list.get(0), owner.listener);
                            } else {
                                owner.renderGeneral(list.get(0), owner.listener);
                            }
                        }
                    }
                }
            } else {
                owner.listener.reportError("素材返回为空");
                owner.listener.onEmpty();
            }
        }
    }

    /**
     * A failure inside reportError is caught and printed so that onLoadFailed still runs. The
     * numeric code is not forwarded.
     */
    @Override
    public void onNativeFail(int code, String msg) {
        //广告加载失败
        try {
            owner.listener.reportError(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.listener.onLoadFailed(msg);
    }

    @Override
    public void onLpClosed() {
        //当用户在具体的落地页点击返回按钮时回调此方法
    }

    /**
     * No-fill is handled the same way as a load failure, and only the message reaches the
     * listener.
     */
    @Override
    public void onNoAd(int code, String message) {
        //无广告返回
        try {
            owner.listener.reportError(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.listener.onLoadFailed(message);
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
        //视频下载失败
    }

}

/*
 * Loads a native feed ad for a banner slot through UMUnionSdk and renders it into the container
 * that UmengAdParam supplies. loadAD hands mBaseParam to loadNativeAd, which stores the callback
 * and param in package fields that FailureRunnable, ShowAdRunnable and UmengBannerEventListener
 * read. Both SDK results are moved onto the UI thread through the param's context, which therefore
 * must be an Activity. On success the ad is pushed with pushData and may be drawn at once.
 * drawView draws an ad handed in later, using the callback and param passed with it.
 */
package com.ads.uemng;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellaro.iaashow.R;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import app.ad.sdk.provider.umeng.UmengAdCallback;
import app.ad.sdk.provider.umeng.UmengAdParam;

import java.util.ArrayList;
import java.util.List;

public class UmengBannerAdLoader extends AdBase {

    private UMNativeAD nativeAd;
    UmengAdCallback    callBack;
    UmengAdParam       adParam;

    private void loadNativeAd(UmengAdParam param) {
        // Both fields must be set before the SDK call, because the listener and the runnables it
        // posts read them through the loader.
        callBack = (UmengAdCallback) iAdBase;
        adParam = param;
        UMAdConfig loadConfig = new UMAdConfig.Builder().setSlotId(adParam.getSlotId())
                .build();

        UMUnionSdk.loadFeedAd(loadConfig, new UMUnionApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onFailure(final UMUnionApi.AdType adType, final String message) {
                ((Activity) adParam.getContext()).runOnUiThread(new FailureRunnable(UmengBannerAdLoader.this, message));
            }

            @Override
            public void onSuccess(final UMUnionApi.AdType adType, final UMNativeAD umNativeAD) {
                // A null result is dropped, so the callback hears nothing for that load.
                if (umNativeAD != null) {
                    pushData(umNativeAD);
                    ((Activity) adParam.getContext()).runOnUiThread(new ShowAdRunnable(UmengBannerAdLoader.this, umNativeAD));
                }
            }
        });

    }

    /**
     * Touches views, so it is called on the UI thread, from ShowAdRunnable or drawView.
     */
    final void showAd(UMNativeAD ad) {
        nativeAd = ad;
        callBack.onAdShow();
        // 加载和配置布局
        ViewGroup mNativeExpressView = (ViewGroup) LayoutInflater.from(weakReference.get())
                .inflate(R.layout.adv_uemng_banner_layout, null);
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        // Clearing the container first keeps a single banner in it when ads are shown one after
        // another.
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(mNativeExpressView);

        UMNativeLayout umNativeLayout = mNativeExpressView.findViewById(R.id.umnative_layout);
        TextView adtitle = mNativeExpressView.findViewById(R.id.adtitle);
        adtitle.setText(ad.getTitle());
        TextView desc = mNativeExpressView.findViewById(R.id.desc);
        desc.setText(ad.getContent());
        ImageView img_icon = mNativeExpressView.findViewById(R.id.banner_img_icon);
        Glide.with(adParam.getContext().getApplicationContext())
                .load(ad.getImageUrl())
                .into(img_icon);

        // The native layout is always clickable; the param's click view is added only when
        // present.
        List<View> clickList = new ArrayList<>();
        clickList.add(umNativeLayout);
        if (adParam.getClickView() != null) {
            clickList.add(adParam.getClickView());
        }
        ad.setAdEventListener(new UmengBannerEventListener(this));
        ad.bindView(weakReference.get(), umNativeLayout, clickList);

    }

    @Override
    public void drawView(Object o, AdBaseImpl adBaseImpl, AdConfig adConfig) {
        super.drawView(o, adBaseImpl, adConfig);
        // These overwrite what loadNativeAd stored, so showAd and later click and error events go
        // to the callback passed with this draw.
        callBack = (UmengAdCallback) adBaseImpl;
        adParam = (UmengAdParam) adConfig;
        showAd((UMNativeAD) o);
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        loadNativeAd((UmengAdParam) mBaseParam);
    }

    @Override
    public void onCleared() {

    }
}

/*
 * Loads a native feed ad for an insert slot through UMUnionSdk and renders it full size into the
 * container from UmengAdParam. The loader is its own load listener: loadAD passes mBaseParam to
 * loadNativeAd, which stores the callback and param that onSuccess, onFailure,
 * ShowInsertAdRunnable and UmengInsertEventListener read. A successful result is pushed with
 * pushData and handed to the UI thread through the param's context, which must be an Activity.
 * drawView renders an ad handed in later, using the callback and param passed with it.
 */
package com.ads.uemng;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class UmengNewInsertAdLoader extends AdBase implements UMUnionApi.AdLoadListener<UMNativeAD> {

    UmengAdCallback iUmengCallBack;
    UmengAdParam umengParam;

    private void loadNativeAd(UmengAdParam param) {
        iUmengCallBack = (UmengAdCallback) iAdBase;
        umengParam = param;
        UMAdConfig loadConfig = new UMAdConfig.Builder().setSlotId(umengParam.getSlotId()).build();
        // Passing this makes onSuccess and onFailure below receive the result, so the fields set
        // above must already hold the callback and param.
        UMUnionSdk.loadFeedAd(loadConfig, this);
    }

    final void showAd(UMNativeAD ad) {
        iUmengCallBack.onAdShow();
        ViewGroup mNativeExpressView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.adv_umeng_insert_layout, null);
        // MATCH_PARENT on both axes makes the inflated layout fill the whole container, not wrap
        // its content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        umengParam.getAdRootView().setVisibility(View.VISIBLE);
        // Emptying the container first leaves exactly one insert layout in it each time an ad is
        // shown.
        umengParam.getAdContainer().removeAllViews();
        umengParam.getAdContainer().addView(mNativeExpressView, layoutParams);

        UMNativeLayout umNativeLayout = mNativeExpressView.findViewById(R.id.umnative_layout);
        TextView adtitle = mNativeExpressView.findViewById(R.id.adtitle);
        adtitle.setText(ad.getTitle());
        TextView desc = mNativeExpressView.findViewById(R.id.desc);
        desc.setText(ad.getContent());
        View detailsView = mNativeExpressView.findViewById(R.id.adv_details_view);
        // The details view gets its own listener, separate from the click list that is bound to
        // the SDK below.
        detailsView.setOnClickListener(new DetailsCallback(this));
        ImageView imageView = mNativeExpressView.findViewById(R.id.adimg);
        Glide.with(umengParam.getContext().getApplicationContext())
                .load(ad.getImageUrl())
                .into(imageView);

        //加载广告来源图标
        ImageView iconView = mNativeExpressView.findViewById(com.kwad.sdk.R.id.icon);
        // A second image load fills the source icon from getIconUrl, next to the main image from
        // getImageUrl.
        Glide.with(umengParam.getContext().getApplicationContext())
                .load(ad.getIconUrl())
                .into(iconView);
        List<View> clickList = new ArrayList<>();
        // The native layout is always registered for clicks; the param's click view is added only
        // when it is non-null.
        clickList.add(umNativeLayout);
        if (umengParam.getClickView() != null) {
            clickList.add(umengParam.getClickView());
        }
        ad.setAdEventListener(new UmengInsertEventListener(this));
        ad.bindView(weakReference.get(), umNativeLayout, clickList);

    }

    @Override
    public void drawView(Object o, AdBaseImpl adBaseImpl, AdConfig adConfig) {
        super.drawView(o, adBaseImpl, adConfig);
        // These overwrite the fields from loadNativeAd, so the callback and param passed with this
        // draw receive onAdShow and the later events.
        iUmengCallBack = (UmengAdCallback) adBaseImpl;
        umengParam = (UmengAdParam) adConfig;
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

    @Override
    public void onFailure(UMUnionApi.AdType adType, String message) {
        // Unlike success, this is not posted to the UI thread; it runs on the SDK's calling
        // thread, with the message as the array's single element.
        iUmengCallBack.onAdFailed(new Object[]{message});
    }

    @Override
    public void onSuccess(UMUnionApi.AdType adType, UMNativeAD umNativeAD) {
        // A null ad is dropped, so no callback fires for that load.
        if (umNativeAD != null) {
            pushData(umNativeAD);
            ((Activity) umengParam.getContext()).runOnUiThread(new ShowInsertAdRunnable(this, umNativeAD));
        }

    }
}

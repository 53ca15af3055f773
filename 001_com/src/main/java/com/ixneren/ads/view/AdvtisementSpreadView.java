/*
 * Splash ad slot that loads only after setPermisstion has been called. Attaching with permission
 * registers for events and posts a SpreadViewRefreshTask after 500 ms. A matching event lazily
 * creates a SpreadAdView with the click listener set beforehand, keeps the event in advertData and
 * shows it. Pausing unregisters from the bus, and destroyAd drops the splash view and its data.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import ad.sdk.AdSdk;
import com.ixneren.ads.bean.AdvertData;
import com.sellaro.iaashow.R;
import com.zalratec.utils.SpreadAdView;

/**
 * 开屏广告
 */

public class AdvtisementSpreadView extends AdvtisementBaseView {

    private View adView;
    private SpreadAdView splashAd;

    /**
     * Must be set before the first matching event, because the SpreadAdView takes its value when
     * it is created and keeps it.
     */
    private SpreadAdView.SpreadAdListener clickListener;

    private AdvertData advertData; // 广告数据
    /**
     * Gate checked in onAttachedToWindow; while false, nothing registers or loads.
     */
    private boolean permitted = false;

    public AdvtisementSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvtisementSpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        adView = inflater.inflate(R.layout.advertise_view, this, true);
        RelativeLayout plaqueLayout = (RelativeLayout) adView.findViewById(R.id.adv_plaque_layout);
        plaqueLayout.setVisibility(View.GONE);
    }

    @Override
    protected void destroyAd() {
        if (splashAd != null) {
            // advertData is cleared only when a splash view exists.
            advertData = null;
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    protected void onAdPaused() {
        // 需要注销下
        super.unregisterEventBus(this);
    }

    @Override
    protected void onAdResumed() {

    }

    public AdvertData getAdvertData() {
        return advertData;
    }

    /**
     * Runs the attach logic again, including the permission check and a new 500 ms refresh task.
     */
    public void reload() {
        onAttachedToWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!permitted) {
            // 未设置许可，不加载开屏广告
            return;
        }

        super.registerEventBus(this);
        // A main-looper handler is created only when none exists yet.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new SpreadViewRefreshTask(this), 500L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregisterEventBus(this);
    }

    @Override
    public void onEventMainThread(AdvertData event) {
        if (event != null && !TextUtils.isEmpty(event.getAdvId()) && event.getAdvId().equals(adId)) {
            if (splashAd == null) {
                // Built once from the first matching event with the Activity context, listener and
                // adView, then reused to show later events.
                splashAd = new SpreadAdView((Activity) context, clickListener, adView, adId);
            }

            advertData = event;
            splashAd.showAd(event);
        }
    }

    public void setClickListener(SpreadAdView.SpreadAdListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPermisstion(boolean permit) {
        permitted = true;
    }

    public void setSplashFouchAd(Intent intent) {
        // Forwarded only once a splash view exists; before that the intent is ignored.
        if(null!=splashAd){
            AdSdk.getInstance().getHelper().selectAd("BAI_DU", 772L).setSplashIntent(intent);
        }
    }
}

/*
 * Shows Baidu content (CPU) feed views. loadAD replaces any previous CpuAdView with a new one,
 * starts its request, stores the view with pushData and reports data loaded at once. drawView
 * later receives that stored view, and attachViews puts it into the slot's parent container with a
 * close button on top. CpuStatusListener reports the view's events through the package-visible
 * adCallback and param.
 */
package com.cysanor.bd.nativedraw;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.example.bdsdk.R;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.ad.util.AdViewUtils;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.ExpressAdListener;

public class CpuDrawAd extends AdBase {

    private CpuAdView cpuAdView;

    /**
     * Set in loadAD before the CpuAdView and its listener are created, so CpuStatusListener can
     * read it when an error arrives.
     */
    AdSlotConfig param;

    ExpressAdListener adCallback;

    @Override
    public void drawView(Object obj, AdBaseImpl adBaseImpl, AdConfig adConfig) {

        super.drawView(obj, adBaseImpl, adConfig);
        adCallback= (ExpressAdListener) adBaseImpl;
        cpuAdView= (CpuAdView) obj;
        // A null view means nothing was stored, so nothing is attached.
        if (cpuAdView == null) {
            return;
        }
        attachViews((AdSlotConfig) mBaseParam);
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        param= (AdSlotConfig) mBaseParam;
        CPUWebAdRequestParam requestParam= new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setCustomUserId(param.getAppId()).build();
        // The previous view is destroyed before it is replaced; an exception from its teardown is
        // printed and ignored so that the new load still runs.
        if (cpuAdView != null) {
            try{
                cpuAdView.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cpuAdView= new CpuAdView(weakReference.get(),
                param.getSlotId(), param.getTimeout(), requestParam, new CpuStatusListener(this));
        cpuAdView.requestData();
        pushData(cpuAdView);
        adCallback= (ExpressAdListener) iAdBase;
        // Loaded is reported right after requestData, without waiting for the content request to
        // finish.
        adCallback.onDataLoaded("", false);
    }

    @Override
    public void onCleared() {
        if (cpuAdView != null) {
            cpuAdView.onDestroy();
        }
    }

    private void attachViews(AdSlotConfig slot) {
        // Nothing is attached while isFinishing reports true.
        if (isFinishing()) {
            return;
        }
        param= slot;
        adCallback= (ExpressAdListener) iAdBase;
        // The close button is added after the content view, so it is drawn above it in the
        // container.
        param.getParentContainer().addView(cpuAdView);

        // close button in the top-right corner
        final ImageView btnClose= new ImageView(weakReference.get());
        btnClose.setImageResource(R.drawable.ad_close_small);
        // The button is 20 dp square, pinned to the top-right corner with 5 dp margins.
        RelativeLayout.LayoutParams mRlt= new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20),
                AdViewUtils.dpToPx(weakReference.get(), 20));
        mRlt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRlt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRlt.topMargin= AdViewUtils.dpToPx(weakReference.get(), 5);
        mRlt.rightMargin= AdViewUtils.dpToPx(weakReference.get(), 5);

        btnClose.setOnClickListener(new CpuCloseClickListener(null, adCallback));

        param.getParentContainer().addView(btnClose, mRlt);
    }

}

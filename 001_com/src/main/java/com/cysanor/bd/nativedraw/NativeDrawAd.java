/*
 * Handles a Baidu AdView shown at the bottom of a slot. loadAD destroys any earlier view; only in
 * test mode does it store null data and report a load, and otherwise it reports error -101.
 * drawView then creates the AdView for the slot id, makes both containers visible and adds the
 * view at full width and wrapped height, with NativeAdViewListener reporting its events.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.ad.util.AdSdkChecker;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.ExpressAdListener;

public class NativeDrawAd extends AdBase {

    private AdView adView;

    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Package-visible so NativeAdViewListener can report through it.
     */
    ExpressAdListener adCallback;
    private AdSlotConfig param;

    @Override
    public void drawView(Object obj, AdBaseImpl adBaseImpl, AdConfig adConfig) {
        super.drawView(obj, adBaseImpl, adConfig);

        param= (AdSlotConfig) adConfig;
        adCallback= (ExpressAdListener) adBaseImpl;
        adView= new AdView(weakReference.get(), param.getSlotId());
        if (layoutParams == null) {
            layoutParams= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        param.getContainer().setVisibility(View.VISIBLE);
        adView.setListener(new NativeAdViewListener(this));
        // Anchors the view to the bottom edge of the parent container.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        param.getParentContainer().setVisibility(View.VISIBLE);
        param.getParentContainer().addView(adView, layoutParams);
        param.getParentContainer().postInvalidate();
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        param= (AdSlotConfig) mBaseParam;
        adCallback= (ExpressAdListener) iAdBase;
        if (adView != null) {
            adView.destroy();
            adView= null;
        }
        if (AdSdkChecker.isTestMode()) {
            // No ad object is loaded ahead of time: pushData gets null, and the AdView is built
            // only in drawView.
            pushData(null);
            adCallback.onAdLoaded("百度横幅");
        } else {
            adCallback.onAdError(Integer.valueOf(-101), "初始化错误，网络请求应当是http，不是https");
        }
    }

    @Override
    public void onCleared() {
        if (adView != null) {
            adView.destroy();
            adView= null;
        }
    }

}

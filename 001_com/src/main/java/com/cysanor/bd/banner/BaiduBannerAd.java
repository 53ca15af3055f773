/*
 * Shows a Baidu SDK banner. loadAD passes the slot config to showBanner, which builds an AdView
 * for the slot id and attaches BannerAdListener to forward its events to adCallback. The AdView
 * then becomes the only child of the config's parent container. onCleared destroys the view and
 * drops the cached layout params.
 */
package com.cysanor.bd.banner;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdView;

import ad.sdk.fade.AdBase;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.ExpressAdListener;

public class BaiduBannerAd extends AdBase {

    private AdView adView;

    /**
     * Reused across loads until onCleared; showBanner overwrites its width and height from the
     * slot config on every call.
     */
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Package-visible so BannerAdListener can report through it; showBanner assigns it before
     * creating the AdView.
     */
    ExpressAdListener adCallback;

    private AdSlotConfig param;

    @Override
    public void drawView(Context context, Object obj, View... views) {
        super.drawView(context, obj, views);
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        showBanner((AdSlotConfig) mBaseParam);
    }

    @Override
    public void onCleared() {
        if (adView != null) {
            adView.destroy();
            adView= null;
        }
        layoutParams= null;
    }

    private void showBanner(AdSlotConfig adSlotConfig) {
        param= adSlotConfig;
        adCallback= (ExpressAdListener) iAdBase;
        if (layoutParams == null) {
            layoutParams= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        adView= new AdView(weakReference.get(), param.getSlotId());
        adView.setListener(new BannerAdListener(this));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.width= param.getSizeType();
        layoutParams.height= param.getSlotIndex();
        // Earlier content, including a previous banner, is removed so the new AdView is the only
        // child.
        param.getParentContainer().removeAllViews();
        param.getParentContainer().addView(adView, layoutParams);
        param.getParentContainer().postInvalidate();
    }


}

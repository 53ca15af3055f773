/*
 * Decides whether the insert view's clickView is shown for the current ad. Only ads whose SDK id
 * starts with one of the four listed prefixes and whose getAcs() is 1 can show it, and then only
 * on a 1 in getAcr() draw. Every other case, including no current ad, hides it.
 */
package com.zalratec.view;

import android.view.View;

import com.common.libraries.log.DebugLog;

import java.util.Random;

class AdVisibilityUpdater implements Runnable {
     final ReaderInsertView insertView;

    AdVisibilityUpdater(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    public void run() {
        if (this.insertView.currentAd == null) {
            this.insertView.clickView.setVisibility(View.GONE);
            return;
        }
        if (this.insertView.currentAd.getSdkId().startsWith("BAI_") || this.insertView.currentAd.getSdkId().startsWith("TT_SDK") || this.insertView.currentAd.getSdkId().startsWith("KW_SDK_ZXR") || this.insertView.currentAd.getSdkId().startsWith("TOPON")) {
            if (this.insertView.currentAd.getAcs() == 1) {
                // nextInt(acr) + 1 yields 1 to acr, so with acr = 4 the view is shown on one run
                // in four; acr must be positive or nextInt throws.
                int randInt = new Random().nextInt(this.insertView.currentAd.getAcr()) + 1;
                DebugLog.log("TonyBottom", "插页当前sdkID——" + this.insertView.currentAd.getSdkId() + "--误触概率是_" + this.insertView.currentAd.getAcr());
                if (randInt == 1) {
                    this.insertView.clickView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.insertView.clickView.setVisibility(View.GONE);
                    return;
                }
            }
            this.insertView.clickView.setVisibility(View.GONE);
            return;
        }
        this.insertView.clickView.setVisibility(View.GONE);
    }
}

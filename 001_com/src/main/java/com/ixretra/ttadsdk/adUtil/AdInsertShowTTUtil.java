/*
 * Requests one interaction ad for the slot and shows it on the given activity as soon as it loads.
 * The playing flag tracks whether that ad is on screen. onAdShow sets the flag, and onAdDismiss, a
 * load error or destroy clears it.
 */
package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.comm.advert.callback.InsertAdCallback;
import com.comm.advert.model.ad.InsertAd;
import com.ixretra.ttadsdk.TTSdkUtil;

/**
 * Insert (interstitial) slot GG-31 on the Pangle SDK: loads one interaction ad and shows it over
 * the activity at once. isPlaying is true from the ad's show until it is dismissed or destroyed.
 */
public class AdInsertShowTTUtil {

    static final String CODE_ID = "GG-31";

    private boolean playing;

    public void showAd(InsertAd ad, final Activity activity, InsertAdCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(CODE_ID).setAdCount(1).setSupportDeepLink(true).build();
        TTSdkUtil.getAdManager().createAdNative(activity).loadInteractionAd(slot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                playing = false;
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd interactionAd) {
                // The activity is checked again because it may have begun finishing while the ad
                // loaded; in that case the ad is not shown and playing keeps its value.
                if (interactionAd == null || activity.isFinishing()) {
                    return;
                }
                interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShow() {
                        playing = true;
                    }

                    @Override
                    public void onAdDismiss() {
                        playing = false;
                    }
                });
                interactionAd.showInteractionAd(activity);
            }
        });
    }

    /**
     * True only from onAdShow until onAdDismiss, a load error or destroy. A load that never
     * reaches the show callback does not set it.
     */
    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        playing = false;
    }
}

/*
 * Forwards CpuAdView status events to CpuDrawAd's adCallback, sending empty strings in place of
 * the SDK's details. Content clicks and ad clicks both become onClick("").
 */
package com.cysanor.bd.nativedraw;

import com.baidu.mobads.sdk.api.CpuAdView;

import java.util.Map;

class CpuStatusListener implements CpuAdView.CpuAdViewInternalStatusListener {

    final CpuDrawAd owner;

    CpuStatusListener(CpuDrawAd owner) {
        
        this.owner= owner;
    }

    @Override
    public void loadDataError(String reason) {
        owner.adCallback.onAdError(new Object[]{""});
        // On error, removeData is called with the slot's summary; owner.param must already be set,
        // which loadAD does before it creates the view.
        owner.removeData(owner.param.getSummary());
    }

    @Override
    public void onContentImpression(String impressionInfo) {
        owner.adCallback.onAdShow();
    }

    @Override
    public void onContentClick() {
        owner.adCallback.onClick("");
    }

    @Override
    public void onAdImpression(String impressionInfo) {
        owner.adCallback.onAdImpression("", "");
    }

    @Override
    public void onAdClick() {
        owner.adCallback.onClick("");
    }

    @Override
    public void onExitLp() {

    }

    @Override
    public void onLpContentStatus(Map<String, Object> map) {
        
    }
}

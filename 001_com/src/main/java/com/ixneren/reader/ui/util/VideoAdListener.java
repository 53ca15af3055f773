/*
 * Reports the outcome of a video ad to the page through onVideoComplete. onVideoComplete sets
 * host.videoSuccess, and when the ad closes the page gets "1" if the flag is set and "0"
 * otherwise.
 */
package com.ixneren.reader.ui.util;

import ad.loader.gdt.GdtCloseListener;

class VideoAdListener implements GdtCloseListener {
    final H5Android host;
    VideoAdListener(H5Android android){
        this.host = android;
    }

    @Override
    public void onVideoComplete() {
        host.videoSuccess = true;
    }

    @Override
    public <T> void onAdLoaded(T data) {

    }

    @Override
    public void onAdError(Object... params) {
        // A load or play error reports "0" at once and clears the flag, so a later close also
        // reports "0".
        host.videoSuccess = false;
        if (host.controller != null) {
            host.controller.loadUrl("javascript:onVideoComplete(\"" + "0" + "\")");
        }
    }

    @Override
    public void onAdShow(Object... params) {

    }

    @Override
    public void onAdClick(Object... params) {

    }

    @Override
    public void onADClose() {
        // Without a controller there is no page to notify, so the close is dropped.
        if (host.controller == null)
            return;
        if (!host.videoSuccess)
            host.controller.loadUrl("javascript:onVideoComplete(\"" + "0" + "\")");
        else
            host.controller.loadUrl("javascript:onVideoComplete(\"" + "1" + "\")");
    }
}

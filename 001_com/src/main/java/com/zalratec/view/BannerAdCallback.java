/*
 * Reacts to ad display events for a reader banner: a click tears down the banner's ad helper, and
 * a show makes the banner visible and reports it.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.utils.AdDisplayHelper;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

class BannerAdCallback implements AdDisplayHelper.AdActionListener {
    final ReaderBannerView bannerView;

    BannerAdCallback(ReaderBannerView readerBannerView) {
        this.bannerView = readerBannerView;
    }

    @Override
    public void onClick() {
        // Nulling the field after destroy makes later callers that null-check adBannerUtil, such
        // as the bid listener, skip it.
        if (this.bannerView.adBannerUtil != null) {
            this.bannerView.adBannerUtil.destroy();
            this.bannerView.adBannerUtil = null;
        }
    }

    @Override
    public void onShow() {
        // The banner is shown and a bottom ad show is reported.
        this.bannerView.setVisibility(View.VISIBLE);
        ReaderBookADManager.instance().adShowOperation("bottom", true, 0);
    }
}

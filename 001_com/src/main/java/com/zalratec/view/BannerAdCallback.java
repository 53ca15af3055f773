package com.zalratec.view;

import com.ixneren.ads.utils.AdDisplayHelper;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

class BannerAdCallback implements AdDisplayHelper.AdActionListener {
    final ReaderBannerView bannerView;

    BannerAdCallback(ReaderBannerView readerBannerView) {
        this.bannerView = readerBannerView;
    }

    @Override
    public void onClick() {
        // On click, adBannerUtil is destroyed and set to null; later uses in this package check it
        // for null.
        if (this.bannerView.adBannerUtil != null) {
            this.bannerView.adBannerUtil.destroy();
            this.bannerView.adBannerUtil = null;
        }
    }

    @Override
    public void onShow() {
        // 0 is View.VISIBLE; the banner is shown and a bottom ad show is reported.
        this.bannerView.setVisibility(0);
        ReaderBookADManager.instance().adShowOperation("bottom", true, 0);
    }
}

/*
 * Tracks whether a plaque ad is on screen by setting the banner's plaqueShowing flag on show and
 * clearing it on close; it never intercepts events.
 */
package com.zalratec.view;

import com.ixneren.ads.listener.AdEventListener;
import com.obsalio.bookreader.manager.style.StyleManager;

class BannerAdStateListener implements AdEventListener {
    final ReaderBannerView bannerView;

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    BannerAdStateListener(ReaderBannerView readerBannerView) {
        this.bannerView = readerBannerView;
    }

    @Override
    public void onClosed() {
        this.bannerView.plaqueShowing = false;
    }

    @Override
    public void onShow() {
        this.bannerView.plaqueShowing = true;
        // At a chapter end the default image view is painted with the reader background color from
        // StyleManager; otherwise its background is left as it was.
        if (this.bannerView.chapterEnd) {
            this.bannerView.defaultImageView.setBackgroundColor(StyleManager.instance().getReaderBgColor(this.bannerView.context));
        }
    }
}

/*
 * When the SDK settings ask for a reload, the banner's utility reloads its ad with 2000 as the
 * argument, unless no utility is attached.
 */
package com.zalratec.view;

import com.fenvozo.ffmob.SdkSettings;

class BannerReloadCallback implements SdkSettings.ReloadCallback {

    final ReaderBannerView banner;

    BannerReloadCallback(ReaderBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void callback() {
        if (banner.adBannerUtil != null) {
            banner.adBannerUtil.doLoadAd(2000);
        }
    }
}

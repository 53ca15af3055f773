/*
 * Carries one Kuaishou native ad as AdData; getAd returns it typed as KsNativeAd.
 */
package com.lenovo.sdk.ad;

import com.kwad.sdk.api.KsNativeAd;

/**
 * A Kuaishou native ad as AdData.
 */
public class KsNativeAdWrapper implements AdData {

    private final KsNativeAd ad;

    public KsNativeAdWrapper(KsNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public KsNativeAd getAd() {
        return ad;
    }
}

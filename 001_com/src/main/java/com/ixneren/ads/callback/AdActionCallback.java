package com.ixneren.ads.callback;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;

/**
 * What an ad slot tells the page that shows it: the ad was clicked, shown, closed, or there was
 * none or an error. Every method has an empty default, so a page overrides only what it needs.
 */
public interface AdActionCallback {

    /** The ad was clicked (after the click was reported and routed). */
    default void onAdClicked() {
    }

    /** The ad view was shown; the view may be null when the SDK draws it itself. */
    default void onAdShow(View adView) {
    }

    /** The ad was shown. */
    default void onAdShow(AdvertData advert) {
    }

    /** The ad was shown (no view or data to hand over). */
    default void onShow() {
    }

    /** The slot answered with an ad. */
    default void onAdvert(AdvertData advert) {
    }

    /** The slot answered with an ad. */
    default void onAdData(AdvertData advert) {
    }

    /** The slot answered with an ad. */
    default void onSuccess(AdvertData advert) {
    }

    /** The ad was loaded. */
    default void onSuccess() {
    }

    /** The ad's work is over (shown and dismissed, or given up). */
    default void onFinish() {
    }

    /** The ad was closed. */
    default void onAdClose() {
    }

    /** The slot has no ad. */
    default void onNoAd() {
    }

    /** The ad failed to load or show. */
    default void error() {
    }
}

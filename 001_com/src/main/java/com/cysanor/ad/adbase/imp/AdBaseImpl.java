package com.cysanor.ad.adbase.imp;

/**
 * Callback handed to an ad adapter. Each vendor listener extends it with its own events. The
 * events below are the ones the adapters report and the listeners hear, under the several names
 * the vendor code uses for them; all of them do nothing unless the listener overrides them. The
 * varargs carry what the adapter reports (ad object, view, code, message), in the order the
 * adapter and its listener agree on. Where an event has both a one-value and a varargs form, the
 * one-value form hands on to the varargs one, so a listener that overrides only the varargs form
 * still hears a one-value call. The reward video's events (onRewardLoaded, Show, Click, Error)
 * and onFail are heard as onAdLoaded, onAdShow, onAdClick and onAdError; an adapter's onAdLoaded
 * as onLoaded, its onAdError as onFailed and its onLoadFailed as onError, the names the banner and
 * insert listeners hear them under.
 */
public interface AdBaseImpl {

    /** No adapter or a failed dispatch: heard as onAdError(message, code). */
    default void onFail(int code, String message) {
        onAdError(message, code);
    }

    default void onActionEnd(Object... args) {
    }

    default void onActionStart(Object... args) {
    }

    default <T> void onAdClick(T t) {
        onAdClick(new Object[]{t});
    }

    default void onAdClick(Object... args) {
    }

    default <T> void onAdClicked(T t) {
        onAdClicked(new Object[]{t});
    }

    default void onAdClicked(Object... args) {
    }

    default void onAdClose(Object... args) {
    }

    default void onAdClosed(Object... args) {
    }

    default void onAdComplete(Object... args) {
    }

    default <T> void onAdData(T t) {
    }

    default void onAdError(Object... args) {
        onFailed(args);
    }

    default void onAdEvent(Object... args) {
    }

    default void onAdEventError(Object... args) {
    }

    default void onAdExposed(Object... args) {
    }

    default void onAdExposure(Object... args) {
    }

    default void onAdFail(Object... args) {
    }

    default void onAdFailed(Object... args) {
    }

    default void onAdImpression(Object... args) {
    }

    default <T> void onAdInteraction(T t) {
    }

    default void onAdLoad(Object... args) {
    }

    default <T> void onAdLoaded(T t) {
        onAdLoaded(new Object[]{t});
    }

    default void onAdLoaded(Object... args) {
        onLoaded(args);
    }

    default void onAdNoAd(Object... args) {
    }

    default <T> void onAdPresent(T t) {
        onAdPresent(new Object[]{t});
    }

    default void onAdPresent(Object... args) {
    }

    default void onAdProgress(Object... args) {
    }

    default void onAdRendered(Object... args) {
    }

    default void onAdReward(Object... args) {
    }

    default <T> void onAdShow(T t) {
        onAdShow(new Object[]{t});
    }

    default void onAdShow(Object... args) {
    }

    default void onAdShown(Object... args) {
    }

    default void onAdSuccess(Object... args) {
    }

    default <T> void onAdTap(T t) {
        onAdTap(new Object[]{t});
    }

    default void onAdTap(Object... args) {
    }

    default void onAdViewClick(Object... args) {
    }

    default void onAdViewTap(Object... args) {
    }

    default void onCancel(Object... args) {
    }

    default <T> void onClick(T t) {
    }

    default <T> void onClicked(T t) {
    }

    default void onCustomPermissionUrl(Object... args) {
    }

    default <T> void onData(T t) {
    }

    default void onDataLoaded(Object... args) {
    }

    default void onDrawBind(Object... args) {
    }

    default void onDrawEnd(Object... args) {
    }

    default void onDrawLoaded(Object... args) {
    }

    default void onEmpty(Object... args) {
    }

    default void onError(Object... args) {
    }

    default void onEvent(Object... args) {
    }

    default void onExposed(Object... args) {
    }

    default void onFail(Object... args) {
    }

    default void onFailed(Object... args) {
    }

    default void onFailure(Object... args) {
    }

    default void onImageLoadFailed(Object... args) {
    }

    default void onInterstitialError(Object... args) {
    }

    default void onInterstitialExposure(Object... args) {
    }

    default void onInterstitialReceived(Object... args) {
    }

    default void onLinkClick(Object... args) {
    }

    default void onLoadFailed(Object... args) {
        onError(args);
    }

    default void onLoadSuccess(Object... args) {
    }

    default void onLoaded(Object... args) {
    }

    default void onNoAd(Object... args) {
    }

    default <T> void onPresent(T t) {
        onPresent(new Object[]{t});
    }

    default void onPresent(Object... args) {
    }

    default void onPrivacyPolicy(Object... args) {
    }

    default void onRenderFail(Object... args) {
    }

    default void onRenderFailed(Object... args) {
    }

    default void onRenderSuccess(Object... args) {
    }

    default void onRendered(Object... args) {
    }

    default <T> void onResult(T t) {
    }

    default <T> void onRetry(T t) {
    }

    default void onReward(Object... args) {
    }

    /** The GDT reward adapter's names for click, error, load and show hand on to the onAd ones. */
    default void onRewardClick(Object... args) {
        onAdClick((Object) (args.length > 0 ? args[0] : ""));
    }

    default void onRewardError(Object... args) {
        onAdError(args);
    }

    default void onRewardExpose(Object... args) {
    }

    default void onRewardLoaded(Object... args) {
        onAdLoaded(args);
    }

    default void onRewardShow(Object... args) {
        onAdShow(args);
    }

    default void onShow(Object... args) {
    }

    default void onShown(Object... args) {
    }

    default void onSuccess(Object... args) {
    }

    default void onUrlClick(Object... args) {
    }

    default void onVideoError(Object... args) {
    }

    default void onVideoReady(Object... args) {
    }

    default void openLink(Object... args) {
    }

    default void openWebPage(Object... args) {
    }

    default void reportError(Object... args) {
    }

    default void reportErrorCode(Object... args) {
    }

    default void showWebDialog(Object... args) {
    }
}

package app.ad.sdk.provider.fullscreen;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Full-screen ad listener: the AdBaseImpl events plus ready, loaded, click, skip, dismissal and the countdown tick.
 */
public interface FullScreenAdCallback extends AdBaseImpl {
    void onAdReady();

    void onAdLoaded();

    void onAdClick();

    void onAdSkip();

    void onAdDismissed();

    void onAdTimeTick(Object... args);
}

package app.ad.sdk.loader.splash;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Splash ad listener: the AdBaseImpl events plus the close of the ad.
 */
public interface SplashAdListener extends AdBaseImpl {
    void onClose();
}

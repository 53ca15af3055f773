package ads.sdk.core.loader.interstitial;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Interstitial ad listener: the AdBaseImpl events plus the close of the ad.
 */
public interface InterstitialListener extends AdBaseImpl {
    void onClose();
}

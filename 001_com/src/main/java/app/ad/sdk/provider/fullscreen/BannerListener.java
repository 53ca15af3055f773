package app.ad.sdk.provider.fullscreen;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Banner ad listener: the AdBaseImpl events plus the close of the ad.
 */
public interface BannerListener extends AdBaseImpl {
    void onClose();
}

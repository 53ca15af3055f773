package app.ad.sdk.provider.banner;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Banner ad listener: the AdBaseImpl events plus the close of the ad.
 */
public interface BannerShowListener extends AdBaseImpl {
    void onClose();
}

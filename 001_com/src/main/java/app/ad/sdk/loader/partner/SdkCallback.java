package app.ad.sdk.loader.partner;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Partner-SDK ad listener: the AdBaseImpl events plus the close of the ad.
 */
public interface SdkCallback extends AdBaseImpl {
    void onClose();
}

package app.ad.core.provider.sdk;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * SDK ad listener: the AdBaseImpl events plus the close of the ad.
 */
public interface SdkAdListener extends AdBaseImpl {
    void onClose();
}

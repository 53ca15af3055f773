package app.ad.core.sdk.download;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Download-style ad listener: the AdBaseImpl events plus the close of the ad.
 */
public interface AdSdkListener extends AdBaseImpl {
    void onClose();
}

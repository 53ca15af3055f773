package app.ad.core.provider.video;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Video ad listener: the AdBaseImpl events plus the close of the ad.
 */
public interface VideoEventListener extends AdBaseImpl {
    void onClose();
}

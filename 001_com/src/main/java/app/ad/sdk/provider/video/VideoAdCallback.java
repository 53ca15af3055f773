package app.ad.sdk.provider.video;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Video ad listener: the AdBaseImpl events plus the dismissal of the ad.
 */
public interface VideoAdCallback extends AdBaseImpl {
    void onADDismissed();
}

package sdk.advert.core.channel.reward;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Reward video listener: the AdBaseImpl events plus the close of the ad.
 */
public interface AdCloseListener extends AdBaseImpl {
    void onClose();
}

/*
 * Callback an adapter fires when the user skips its ad.
 */
package ads.kw;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface KwSkipListener extends AdBaseImpl {
    void onSkippedAd();
}

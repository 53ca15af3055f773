/*
 * Callback contract whose single method reports the ad was dismissed.
 */
package app.ad.oppo;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface OppoDismissListener  extends AdBaseImpl {

    void onAdDismissed();
}

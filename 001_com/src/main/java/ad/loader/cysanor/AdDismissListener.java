/*
 * Callback contract an ad adapter calls once its ad has been dismissed.
 */
package ad.loader.cysanor;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface AdDismissListener extends AdBaseImpl {
    void onAdDismissed();
}

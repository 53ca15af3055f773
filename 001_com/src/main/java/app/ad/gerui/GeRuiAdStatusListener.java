/*
 * Declares a single no-argument onAdRendered callback on top of the AdBaseImpl contract.
 */
package app.ad.gerui;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface GeRuiAdStatusListener extends AdBaseImpl {
    void onAdRendered();
}

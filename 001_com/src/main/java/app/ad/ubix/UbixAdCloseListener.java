/*
 * Declares a single no-argument onClose callback on top of the AdBaseImpl contract.
 */
package app.ad.ubix;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface UbixAdCloseListener extends AdBaseImpl {
    void onClose();
}

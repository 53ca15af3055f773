/*
 * Callback contract whose single method reports that the ad was closed.
 */
package app.ad.mt;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface MtCloseListener extends AdBaseImpl {
    void onClose();
}

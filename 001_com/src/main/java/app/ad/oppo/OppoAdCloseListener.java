/*
 * Callback contract with one method for the ad-closed event.
 */
package app.ad.oppo;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface OppoAdCloseListener extends AdBaseImpl {

        void onAdClose();

}

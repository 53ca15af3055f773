/*
 * Callback contract whose only method signals that the ad closed.
 */
package app.ad.oppo;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface OppoCloseListener extends  AdBaseImpl {

    void onAdClose();
}

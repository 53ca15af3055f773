/*
 * Callbacks reporting that the ad was shown or closed.
 */
package app.ad.toutiao;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface ToutiaoListener extends AdBaseImpl {
    void onShow();
    void onClose();
}

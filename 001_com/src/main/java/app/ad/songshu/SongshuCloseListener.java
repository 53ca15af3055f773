/*
 * Callback contract whose only method reports that the ad was closed.
 */
package app.ad.songshu;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface SongshuCloseListener extends AdBaseImpl {
    void onClose();
}

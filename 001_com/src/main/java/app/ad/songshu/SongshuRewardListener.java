/*
 * Callbacks for a rewarded video: ready, closed and video finished.
 */
package app.ad.songshu;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface SongshuRewardListener extends AdBaseImpl {

    void onRewardReady();

    void onClose();

    void onVideoComplete();
}

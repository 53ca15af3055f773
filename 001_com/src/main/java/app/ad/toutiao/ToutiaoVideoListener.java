/*
 * Callbacks for video closing, completion and skipping, with no reward step.
 */
package app.ad.toutiao;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface ToutiaoVideoListener extends AdBaseImpl {

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();
}

/*
 * Callbacks for a video ad closing and its playback completing.
 */
package ad.loader.cysanor;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface VideoAdListener extends AdBaseImpl {

    void onADClose();

    void onVideoComplete();

}

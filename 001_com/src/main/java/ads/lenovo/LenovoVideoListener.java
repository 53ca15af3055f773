/*
 * Callbacks a video adapter fires when it is ready, when it is closed and when it has played to
 * the end.
 */
package ads.lenovo;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface LenovoVideoListener extends AdBaseImpl {
    void onReady();
    void onClose();
    void onVideoComplete();
}

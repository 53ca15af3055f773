/*
 * Video start, error and reward callbacks with varargs details, plus a no-argument close callback.
 */
package ad.loader.gdt;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface GdtVideoListener extends AdBaseImpl {

    void onVideoStart(Object... ts);
    void onVideoError(Object... ts);
    void onVideoReward(Object... ts);
    void onADClosed();

}

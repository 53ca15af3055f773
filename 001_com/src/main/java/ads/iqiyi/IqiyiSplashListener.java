/*
 * Callbacks a splash adapter fires on load timeout, on user skip and when its countdown ends.
 */
package ads.iqiyi;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface IqiyiSplashListener extends AdBaseImpl {
    void onTimeout();
    void onAdSkip();
    void onAdTimeOver();
}

/*
 * Callback contract an adapter uses to report that its ad was closed.
 */
package ads.iqiyi;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface IqiyiCloseListener extends AdBaseImpl {
    void onClose();
}

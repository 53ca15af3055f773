/*
 * Callback contract an adapter uses to report that its ad was closed.
 */
package ads.lenovo;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface LenovoCloseListener extends AdBaseImpl {
    void onClose();
}

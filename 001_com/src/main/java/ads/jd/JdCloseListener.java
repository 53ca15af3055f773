/*
 * Callback contract an adapter uses to report that its ad was closed.
 */
package ads.jd;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface JdCloseListener extends AdBaseImpl {
    void onClose();
}

/*
 * Declares two no-argument callbacks, onAdRendered and onClose, on top of AdBaseImpl.
 */
package app.ad.huawei;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface HuaweiAdStatusListener  extends AdBaseImpl {
    void onAdRendered();

    void onClose();

}

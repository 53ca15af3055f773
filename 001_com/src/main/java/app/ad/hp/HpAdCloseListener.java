/*
 * Declares a single no-argument onClose callback on top of the AdBaseImpl contract.
 */
package app.ad.hp;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * 关闭广告接口
 */

public interface HpAdCloseListener extends AdBaseImpl {
    void onClose();
}

/*
 * Callback contract with three no-argument hooks, for load, show and click events, layered on
 * AdBaseImpl.
 */
package app.ad.gerui;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface GeRuiAdEventListener extends AdBaseImpl {

    /**
     * 广告加载成功回调
     *
     */
    void onAdLoaded();

    /**
     * 广告弹出回调
     */
    void onAdShown();
    /**
     * 广告点击回调
     */
    void onAdClicked();

}

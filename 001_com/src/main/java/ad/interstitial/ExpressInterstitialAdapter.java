/*
 * Adapts a Baidu express interstitial ad to the app's ad framework. loadAD builds and loads a
 * fresh ad, and the SDK's load results are forwarded to the ExpressAdListener taken from iAdBase.
 * drawView shows the ad at once if it is ready; otherwise it sets pendingShow so that a later
 * cache-success or download-success callback shows it. Bidding results from the framework are
 * passed back to the SDK ad, and onCleared destroys the current ad.
 */
package ad.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.common.libraries.log.DebugLog;
import com.cysanor.ad.adbase.imp.AdBaseImpl;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import app.log.Logger;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.ExpressAdListener;

public class ExpressInterstitialAdapter extends AdBase implements ExpressInterstitialListener, ExpressInterstitialAd.InterAdDownloadWindowListener {

    private AdSlotConfig param;
    private ExpressInterstitialAd expressAd;
    private ExpressAdListener callback;
    /**
     * Set by drawView when the ad is not ready yet and cleared once the ad is shown or a new load
     * starts; the SDK callbacks and drawView both read and write it.
     */
    private volatile boolean pendingShow = false; // 是否等待异步加载结束才展示广告

    /**
     * args[1] must parse as an int and args[0] is used only when it is 1, for example {"x", "1"}
     * gives "x |"; any other value sends an empty message. Fewer than two args or a non-numeric
     * args[1] throws.
     */
    @Override
    public void biddingFail(Object ad, String... args) {
        if (ad != null) {
            if (ad instanceof ExpressInterstitialAd) {
                int winnerPlatform = Integer.parseInt(args[1]);
                String msg = "";
                switch (winnerPlatform) {
                    case 1:
                        msg = "" + args[0] + " |";
                        break;
                    case 2:
                        msg = "";
                        break;
                    case 3:
                        msg = "";
                        break;
                }
                DebugLog.debug("Robin", msg);
                ((ExpressInterstitialAd)ad).biddingFail(msg);
            }
        }
    }

    /**
     * The price is sent as the double's string form, so 12.0 becomes "12.0".
     */
    @Override
    public void biddingSuccess(Object ad, double price) {
        if (ad != null) {
            if (ad instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd)ad).biddingSuccess(price+"");
            }
        }
    }

    @Override
    public void onCleared() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * The listener is refreshed here because drawView may run with a different iAdBase than loadAD
     * did; the host from weakReference must be an Activity, since it is cast for isFinishing and
     * show.
     */
    @Override
    public void drawView(Object o, AdBaseImpl iAdBase, AdConfig adConfig) {
        super.drawView(o, iAdBase, adConfig);
        callback = (ExpressAdListener) iAdBase;
        if (o instanceof ExpressInterstitialAd && weakReference.get() != null && !((Activity) weakReference.get()).isFinishing()) {
            expressAd = (ExpressInterstitialAd) o;
            Logger.logError("Robin", "expressInterstitialAd.isReady()---" + expressAd.isReady());
            if(expressAd.isReady()){
                pendingShow = false;
                expressAd.show((Activity) weakReference.get());   // 调用广告展示的接口
            }else{
                pendingShow = true;
            }
        } else {
            Logger.logError("Robin", "o instanceof ExpressInterstitialAd " + (o instanceof ExpressInterstitialAd) + "  weakReference.get() != null && !((Activity)weakReference.get()).isFinishing()" +
                    (weakReference.get() != null && !((Activity) weakReference.get()).isFinishing()));
        }
    }


    @Override
    protected void loadAD() {
        super.loadAD();
        // Clears any deferred show left from an earlier load so that it cannot show the new ad.
        pendingShow = false;
        callback = (ExpressAdListener) iAdBase;
        param = (AdSlotConfig) mBaseParam;
        long placement_id = 0;
        // A slot id that is not numeric reports failure and stops the load, for example "abc"
        // makes parseLong throw.
        try {
            placement_id = Long.parseLong(param.getSlotId());
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onAdFail(-1, "");
            }
            return;
        }
        if (placement_id == 0) {
            if (callback != null) {
                callback.onAdFail(-1, "");
            }
        }

        // The previous ad is destroyed before the field is replaced, because it would otherwise no
        // longer be reachable for onCleared.
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = new ExpressInterstitialAd(weakReference.get(), param.getSlotId());
        // This adapter receives both the load events and the download-window events; the results
        // of load() arrive through onADLoaded, onNoAd or onAdFailed.
        expressAd.setLoadListener(this);
        expressAd.setDownloadListener(this);
        expressAd.setDialogFrame(true);

        expressAd.useUseDialogContainer(true);

        expressAd.load();
    }

    /**
     * 广告请求失败
     */
    @Override
    public void onNoAd(int errorCode, String message) {
        callback.onAdNoAd(errorCode, message);
        Logger.logError("Robin", "百度onError失败---------------" + message);
    }

    /**
     * 广告失败回调
     */
    @Override
    public void onAdFailed(int errorCode, String message) {
        callback.onAdFail(errorCode, message);
        Logger.logError("Robin", "百度onError失败---------------" + message);
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onADLoaded() {
        // A non-empty eCPM level is passed on as the price, so "150" gives pushData(expressAd,
        // 150); a non-numeric level makes parseInt throw.
        if (!TextUtils.isEmpty(expressAd.getECPMLevel())) {
            pushData(expressAd, Integer.parseInt(expressAd.getECPMLevel()));
        } else {
            pushData(expressAd);
        }
        Logger.logError("Robin", "onADLoaded成功---------------");
        callback.onAdLoaded();
    }

    /**
     * 广告缓存成功
     */
    @Override
    public void onAdCacheSuccess() {
        Logger.logError("Robin", "onVideoDownloadSuccess---------------" + expressAd.isReady());
        // Shows the ad only if drawView asked for it earlier; clearing the flag first keeps
        // onVideoDownloadSuccess from showing it a second time.
        if(pendingShow && expressAd.isReady()){
            pendingShow = false;
            expressAd.show((Activity) weakReference.get());
        }
    }

    /**
     * 广告曝光回调该方法
     */
    @Override
    public void onADExposed() {
        callback.onAdExposed();
    }

    /**
     * 广告素材下载完成
     */
    @Override
    @Deprecated
    public void onVideoDownloadSuccess() {
        Logger.logError("Robin", "onVideoDownloadSuccess---------------" + expressAd.isReady());
        if(pendingShow && expressAd.isReady()){
            pendingShow = false;
            expressAd.show((Activity) weakReference.get());
        }
    }

    /**
     * 广告素材加载失败
     */
    @Override
    @Deprecated
    public void onVideoDownloadFailed() {
        // Download and cache failures are reported with code -1 and an empty message, because the
        // SDK gives no details here.
        callback.onAdFail(-1, "");
        Logger.logError("Robin", "百度onError失败---------------");
    }

    /**
     * 广告素材加载失败
     */
    @Override
    public void onAdCacheFailed() {
        callback.onAdFail(-1, "");
        Logger.logError("Robin", "百度onError失败---------------");
    }

    /**
     * 广告被点击
     */
    @Override
    public void onAdClick() {
        callback.onAdClick("");
    }

    /**
     * 广告曝光失败
     */
    @Override
    public void onADExposureFailed() {
        callback.onAdFail(-1, "");
        Logger.logError("Robin", "百度onADExposureFailed---------------");
    }

    /**
     * 广告被关闭
     */
    @Override
    public void onAdClose() {
        callback.onAdClose();
    }

    /**
     * The remaining landing-page, permission, privacy and download-window events are received but
     * ignored.
     */
    @Override
    public void onLpClosed() {
    }

    @Override
    public void onADPermissionShow() {
    }

    @Override
    public void onADPermissionClose() {
    }

    @Override
    public void onADPrivacyClick() {
    }

    @Override
    public void onADPrivacyClose() {
    }

    @Override
    public void adDownloadWindowShow() {
    }

    @Override
    public void adDownloadWindowClose() {
    }
}

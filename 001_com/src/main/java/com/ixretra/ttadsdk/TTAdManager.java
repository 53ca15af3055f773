/*
 * Routes ad requests to show utilities backed by TTAdSdk, choosing one by the runtime type of the
 * request object. Each utility is created on first use and then reused. Banner utilities are kept
 * per advert id in a map, and bannerUtil points to whichever was used last. stopAd destroys
 * utilities in fixed groups by key. isPlaying looks only at the insert utility. init must run
 * before any load so the SDK is set up with the app id.
 */
package com.ixretra.ttadsdk;

import android.content.Context;

import com.ixretra.ttadsdk.adUtil.AdBannerShowTTUtil;
import com.ixretra.ttadsdk.adUtil.AdChapterEndTTUtil;
import com.ixretra.ttadsdk.adUtil.AdExpressDrawVideoTTUtil;
import com.ixretra.ttadsdk.adUtil.AdInsertShowTTUtil;
import com.ixretra.ttadsdk.adUtil.AdNativeExpressShowTTUtil;
import com.ixretra.ttadsdk.adUtil.AdSpreadShowTTUtil;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.comm.advert.AdLoadListener;
import com.comm.advert.callback.BannerAdCallback;
import com.comm.advert.callback.ChapterEndAdCallback;
import com.comm.advert.callback.ExpressDrawVideoCallback;
import com.comm.advert.callback.InsertAdCallback;
import com.comm.advert.callback.NativeExpressAdCallback;
import com.comm.advert.callback.SpreadAdCallback;
import com.comm.advert.manager.AdManager;
import com.comm.advert.model.ad.BannerAd;
import com.comm.advert.model.ad.BannerPicAd;
import com.comm.advert.model.ad.ChapterEndAd;
import com.comm.advert.model.ad.ExpressDrawVideoAd;
import com.comm.advert.model.ad.InsertAd;
import com.comm.advert.model.ad.NativeExpressAd;
import com.comm.advert.model.ad.SpreadAd;

import java.util.HashMap;

public class TTAdManager implements AdManager {

    /**
     * Shared by BannerAd and BannerPicAd requests, so the same advert id from either type reuses
     * one utility.
     */
    private HashMap<String, AdBannerShowTTUtil> bannerUtilMap;
    private AdInsertShowTTUtil insertUtil;
    private AdSpreadShowTTUtil spreadUtil;
    private AdChapterEndTTUtil chapterEndUtil;
    private AdNativeExpressShowTTUtil nativeExpressUtil;
    private AdExpressDrawVideoTTUtil expressDrawVideoUtil;
    /**
     * Holds only the most recently used banner utility; stopAd destroys this one and leaves the
     * others in the map alone.
     */
    private AdBannerShowTTUtil bannerUtil;

    @Override
    public boolean isPlaying() {
        // Returns false until an insert ad has been requested, because only then does insertUtil
        // exist.
        if (null != insertUtil) {
            return insertUtil.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void loadAd(Object object, AdLoadListener mAdLoadListener) {
        // The listener is cast to the callback type for the matched ad, so a mismatched listener
        // throws ClassCastException. An object of none of these types is ignored and the listener
        // never hears back.
        if (object instanceof BannerAd) {
            if (bannerUtilMap == null) {
                bannerUtilMap = new HashMap<>();
            }
            BannerAd bannerAd = (BannerAd) object;
            // For example, requests with id "a", "a", then "b" create two utilities: the second
            // "a" reuses the first, and bannerUtil ends on the one for "b". HashMap also accepts a
            // null id as a key.
            if (bannerUtilMap.containsKey(bannerAd.getAdvId())) {
                bannerUtil = bannerUtilMap.get(bannerAd.getAdvId());
            } else {
                bannerUtil = new AdBannerShowTTUtil();
                bannerUtilMap.put(bannerAd.getAdvId(), bannerUtil);
            }
            bannerUtil.showAd(bannerAd, bannerAd.getActivity(), (BannerAdCallback) mAdLoadListener);
        } else if (object instanceof BannerPicAd) {
            if (bannerUtilMap == null) {
                bannerUtilMap = new HashMap<>();
            }
            final BannerPicAd bannerAd = (BannerPicAd) object;
            if (bannerUtilMap.containsKey(bannerAd.getAdvId())) {
                bannerUtil = bannerUtilMap.get(bannerAd.getAdvId());
            } else {
                bannerUtil = new AdBannerShowTTUtil();
                bannerUtilMap.put(bannerAd.getAdvId(), bannerUtil);
            }
            bannerUtil.showAd(bannerAd, bannerAd.getActivity(), (BannerAdCallback) mAdLoadListener);
        } else if (object instanceof InsertAd) {
            InsertAd insertAd = (InsertAd) object;
            // One insert utility serves every insert request, whatever its advert id; the
            // chapter-end, spread, native express and draw video branches follow the same
            // single-instance pattern.
            if (null == insertUtil) {
                insertUtil = new AdInsertShowTTUtil();
            }
            insertUtil.showAd(insertAd, insertAd.getActivity(), (InsertAdCallback) mAdLoadListener);
        } else if (object instanceof ChapterEndAd) {
            ChapterEndAd chapterEndAd = (ChapterEndAd) object;
            if (null == chapterEndUtil) {
                chapterEndUtil = new AdChapterEndTTUtil();
            }
            chapterEndUtil.showAd(chapterEndAd, chapterEndAd.getActivity(), (ChapterEndAdCallback) mAdLoadListener);
        } else if (object instanceof SpreadAd) {
            SpreadAd spreadAd = (SpreadAd) object;
            if (null == spreadUtil) {
                spreadUtil = new AdSpreadShowTTUtil();
            }
            // The spread branch is the only one that also passes a container from the request.
            spreadUtil.showAd(spreadAd, spreadAd.getActivity(), spreadAd.getAdContainer(), (SpreadAdCallback) mAdLoadListener);
        } else if (object instanceof NativeExpressAd) {
            NativeExpressAd nativeExpressAd = (NativeExpressAd) object;
            if (null == nativeExpressUtil) {
                nativeExpressUtil = new AdNativeExpressShowTTUtil();
            }
            nativeExpressUtil.showAd(nativeExpressAd, nativeExpressAd.getActivity(), (NativeExpressAdCallback) mAdLoadListener);
        } else if (object instanceof ExpressDrawVideoAd) {
            ExpressDrawVideoAd expressDrawVideoAd = (ExpressDrawVideoAd) object;
            if (null == expressDrawVideoUtil) {
                expressDrawVideoUtil = new AdExpressDrawVideoTTUtil();
            }
            expressDrawVideoUtil.showAd(expressDrawVideoAd, expressDrawVideoAd.getActivity()
                    , (ExpressDrawVideoCallback) mAdLoadListener);
        }
    }

    @Override
    public void stopAd(String advertKey) {
        // A null key makes the string switch throw NullPointerException; any key not listed does
        // nothing.
        switch (advertKey) {
            case "GG-31":
                // This key tears down the insert, native express and draw video utilities
                // together; each is skipped if it was never created.
                if (null != insertUtil) {
                    insertUtil.destroy();
                }
                if (null != nativeExpressUtil) {
                    nativeExpressUtil.destroy();
                }
                if (null != expressDrawVideoUtil) {
                    expressDrawVideoUtil.destroy();
                }
                break;
            case "GG-30":
                if (null != bannerUtil) {
                    bannerUtil.destroy();
                }
                break;
            case "GG-78":
                if (null != chapterEndUtil) {
                    chapterEndUtil.destroy();
                }
                break;
            case "GG-1":
                if (null != spreadUtil) {
                    spreadUtil.destroy();
                }
                break;
        }
    }

    @Override
    public void report() {

    }

    @Override
    public void init(Context context, String appId) {
        // The app name comes from the app_name string resource; the other builder flags are passed
        // to the SDK as they stand.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .appName(context.getString(R.string.app_name))
                        .useTextureView(true)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(false)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(true)
                        .build()
                , new TTAdSdk.InitCallback() {
                    // Both init callbacks are empty, so the SDK's init result never reaches the
                    // caller.
                    @Override
                    public void success() {

                    }

                    @Override
                    public void fail(int code, String msg) {

                    }
                });
    }
}

/*
 * Holds one pending ad exposure record for the reader and reports it later; a second load before
 * dispatch overwrites the first. Each load method records the network type, placement, advert
 * data, display mode and, for some networks, a view, SDK object or SDK slot id, then marks the
 * record pending. dispatchAd consumes the pending record, runs the matching per-network expose
 * method and resets the shared fields. The constructor registers this object as a reader output
 * listener, pagerInfo hands it to background runnables for insert-ad and chapter-end pages, and
 * release undoes the registration.
 */
package com.zalratec.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.fenvozo.ffmob.model.NatiAd;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;

import com.obsalio.bookreader.utils.BackgroundExecutor;
import ad.sdk.AdSdk;

import java.util.List;

public class AdExposureManager implements BookReaderOuputManmage.ReaderOutputListener {

    private Context context;
    /**
     * Network of the pending record; selects the expose method in dispatchAd and goes back to
     * AD_TYPE_NONE after each dispatch.
     */
    private AD_TYPE adType;

    /**
     * Native ad objects kept per network: gdtAd is also filled by loadVivo, baiduAd by both Baidu
     * loaders, adxAd by loadAdx; dispatchAd does not clear these three, unlike the other record
     * fields.
     */
    private Object gdtAd;
    private Object baiduAd;
    private Object adxAd;
    /**
     * Container view passed to SDK exposure calls; stays null when the loader takes no view.
     */
    private View adView;
    private List<String> trackingUrls;
    /**
     * Reader-side slot id sent to the tracker and compared with GG-120 by checkSpecialSlot.
     */
    private String placementId;
    private AdvertData advert;
    /**
     * -1 means no result, and every expose method returns at once on it; 1 means the ad was shown
     * and leads to an exposure or show report; any other value is reported as a failure.
     */
    private int displayMode = -1;
    /**
     * Request client id sent with show and failure reports; the reset sets it to an empty string,
     * not null.
     */
    private String extraInfo;
    /**
     * When false, the networks that read it skip the SDK-side exposure or the alpha-build log,
     * while the tracker report still runs. Loaders without such a parameter leave the previous
     * value, which is true at construction and after each reset.
     */
    private boolean shouldReport = true;
    private String sdkSlotId;
    /**
     * True between a load call and the next dispatchAd, so each record is reported at most once.
     */
    private boolean pending = false;


    // Slot GG-120 is exposed right away instead of waiting for the page callback
    private void checkSpecialSlot() {
        // Called by twelve loaders (loadGdt, loadBaidu, loadBaiduVideo, loadAdx, loadGdtZxr,
        // loadKw, loadVivo, loadHuawei, loadIqy, loadSgSdk, loadZg, loadTt); the other loaders
        // wait for dispatchAd even on GG-120.
        if(!TextUtils.isEmpty(placementId)){
            if(TextUtils.equals("GG-120", placementId)){
                // dispatchAd clears pending and the record, so a later dispatch for the same load
                // finds nothing to report.
                dispatchAd();
            }
        }
    }

    /**
     * Delegates to the chapter-end exposure singleton and reads none of this manager's fields.
     */
    final void flushCache() {
        ChapterEndAdExposureManager.getInstance().expose();
    }

    /**
     * Five constants, AD_TYPE_NONE, AD_TYPE_JUXIAO, AD_TYPE_GDTMD, AD_TYPE_TTAPI and AD_TYPE_LY,
     * have no case in dispatchAd, so dispatching them reports nothing; GDTMD records are exposed
     * inside their own loaders instead.
     */
    enum AD_TYPE {
        AD_TYPE_NONE, AD_TYPE_JUXIAO, AD_TYPE_GDT, AD_TYPE_GDTMD, AD_TYPE_TTAPI, AD_TYPE_TTSDK, AD_TYPE_XIAOMI, AD_TYPE_ZT, AD_TYPE_LY, AD_TYPE_GDTZXR, AD_TYPE_BAIDU, AD_TYPE_ADX, AD_TYPE_MEITU, AD_TYPE_KDXF, AD_TYPE_KW_SDK, AD_TYPE_SG_SDK, AD_TYPE_VIVO_SDK, AD_TYPE_HUAWEI_SDK, AD_TYPE_IQY_SDK, AD_TYPE_ZG_SDK, AD_TYPE_BAIDU_VIDEO, AD_TYPE_TOPON, AD_TYPE_YIDIAN, AD_TYPE_UMENG, AD_TYPE_UBIX, AD_TYPE_OPPO, LENOVO_SDK, GERUI_SDK, HP_SDK
    }

    /**
     * Registration happens at once, so pagerInfo can fire before any ad is loaded; release is the
     * shown call that removes it.
     */
    public AdExposureManager(Context context) {
        this.context = context;
        adType = AD_TYPE.AD_TYPE_NONE;
        BookReaderOuputManmage.instance().addListener(this);
    }

    /**
     * The pending check comes first, so repeated calls after one load report once.
     */
    final void dispatchAd() {
        if (!pending) {
            return;
        }
        // Cleared before the switch, so the record counts as consumed even when the expose method
        // returns early on displayMode -1.
        pending = false;
        switch (adType) {
            case AD_TYPE_GDT:
                exposeGdt();
                break;
            case AD_TYPE_TTSDK:
                exposeTt();
                break;
            case AD_TYPE_XIAOMI:
                exposeXiaomi();
                break;
            case AD_TYPE_ZT:
                exposeZt();
                break;
            case AD_TYPE_BAIDU:
                exposeBaidu();
                break;
            case AD_TYPE_BAIDU_VIDEO:
                exposeBaiduVideo();
                break;
            case AD_TYPE_GDTZXR:
                exposeGdtZxr();
                break;
            case AD_TYPE_ADX:
                exposeAdx();
                break;
            case AD_TYPE_KDXF:
                exposeKdxf();
                break;
            case AD_TYPE_MEITU:
                exposeMeitu();
                break;
            case AD_TYPE_KW_SDK:
                exposeKw();
                break;
            case AD_TYPE_SG_SDK:
                exposeSgSdk();
                break;
            case AD_TYPE_VIVO_SDK:
                exposeVivo();
                break;
            case AD_TYPE_HUAWEI_SDK:
                exposeHuawei();
                break;
            case AD_TYPE_IQY_SDK:
                exposeIqiyi();
                break;
            case AD_TYPE_ZG_SDK:
                exposeZhongguan();
                break;
            case AD_TYPE_TOPON:
                exposeTopon();
                break;
            case AD_TYPE_YIDIAN:
                exposeYidian();
                break;
            case AD_TYPE_UMENG:
                exposeUmeng();
                break;
            case AD_TYPE_UBIX:
                exposeUbix();
                break;
            case AD_TYPE_OPPO:
                exposeOppo();
                break;
            case LENOVO_SDK:
                exposeLenovo();
                break;
            case GERUI_SDK:
                exposeGerui();
                break;
            case HP_SDK:
                exposeHaopin();
                break;
            default:
                break;
        }
        // The reset follows the switch because each expose method reads these fields first.
        adType = AD_TYPE.AD_TYPE_NONE;
        adView = null;
        placementId = null;
        advert = null;
        displayMode = -1;
        extraInfo = "";
        shouldReport = true;
        sdkSlotId = null;
    }

    /**
     * Only the shown path touches the ad object: NatiAd gets display(), NativeAdData gets onExpose
     * with the container, and a null or other object is skipped before the tracker exposure
     * report. shouldReport is not read here.
     */
    private void exposeAdx() {
        // With no recorded result neither an exposure nor a failure is sent; every expose method
        // begins with this check.
        if (-1 == displayMode) {
            return;
        }
        if (1 == displayMode) {
            if(adxAd != null){
                if(adxAd instanceof NatiAd){
                    ((NatiAd) adxAd).display();
                }else if(adxAd instanceof com.fenvozo.ffmob.adapter.common.NativeAdData){
                    ((com.fenvozo.ffmob.adapter.common.NativeAdData) adxAd).onExpose(adView);
                }
            }
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * The SDK exposure needs both shouldReport and a non-null baiduAd, and passes the ad with its
     * container; advert must be non-null there because getSdkId is called on it. The tracker
     * result is sent either way.
     */
    private void exposeBaidu() {
        if (-1 == displayMode) {
            return;
        }

        if (shouldReport) {
            if (baiduAd != null) {
                AdSdk.getInstance().getHelper().selectAd("BAI_DU", advert.getSdkId(), 769L).reportExposure(baiduAd, adView);
                if (GlobalApp.getInstance().isAlphaBuild()) {
                    AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
                }
            }
        }

        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Same flow as exposeBaidu; only the code passed to selectAd differs, 775 instead of 769.
     */
    private void exposeBaiduVideo() {
        if (-1 == displayMode) {
            return;
        }

        if (shouldReport) {
            if (baiduAd != null) {
                AdSdk.getInstance().getHelper().selectAd("BAI_DU", advert.getSdkId(), 775L).reportExposure(baiduAd, adView);
                if (GlobalApp.getInstance().isAlphaBuild()) {
                    AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
                }
            }
        }

        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }
    /**
     * Logs before the SDK call rather than after it, and passes a null ad object together with the
     * container.
     */
    private void exposeGdtZxr() {
        if (-1 == displayMode) {
            return;
        }

        if (shouldReport) {

            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
            AdSdk.getInstance().getHelper().selectAd("GDT", advert.getSdkId(), 3L).reportExposure(null, adView);
        }

        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }
    /**
     * Calls the SDK only for a shown ad, keyed by sdkSlotId, and ignores shouldReport; uses
     * reportShow with the client id instead of reportExposure.
     */
    private void exposeHaopin() {
        if (-1 == displayMode) {
            return;
        }
        if (1 == displayMode) {
            AdSdk.getInstance().getHelper().selectAd("HAOPIN", sdkSlotId, 65794L).reportExposure();
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }
    /**
     * The SDK exposure takes no ad object or view, which is why loadHuawei stores neither.
     */
    private void exposeHuawei() {
        if (-1 == displayMode) {
            return;
        }
        if (shouldReport) {
            AdSdk.getInstance().getHelper().selectAd("HUAWEI", advert.getSdkId(), 1793L).reportExposure();
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
        }
        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Same flow as exposeHuawei with its own selector name and code.
     */
    private void exposeIqiyi() {
        if (-1 == displayMode) {
            return;
        }
        if (shouldReport) {
            AdSdk.getInstance().getHelper().selectAd("IQIYI", advert.getSdkId(), 2049L).reportExposure();
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
        }
        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }

    }

    /**
     * shouldReport gates only the alpha-build log; the SDK exposure runs for every shown ad, after
     * the tracker report, through the IGERUI selector keyed by advert.getSdkId(), while
     * exposeGerui uses the same name and code keyed by sdkSlotId.
     */
    private void exposeKdxf() {
        if (-1 == displayMode) {
            return;
        }

        if (shouldReport) {
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
        }
        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
            AdSdk.getInstance().getHelper().selectAd("IGERUI", advert.getSdkId(), 258L).reportExposure();
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Passes a null ad object with the view that loadKw stored.
     */
    private void exposeKw() {
        if (-1 == displayMode) {
            return;
        }
        if (shouldReport) {
            AdSdk.getInstance().getHelper().selectAd("KW", advert.getSdkId(), 3L).reportExposure(null, adView);
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
        }
        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Same shape as exposeHaopin, but the SDK call also receives the container.
     */
    private void exposeLenovo() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdSdk.getInstance().getHelper().selectAd("LENOVO", sdkSlotId, 66050L).reportExposure(null, adView);
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * No SDK call; loadGdtMd and loadGdtMd2 call this directly instead of going through
     * dispatchAd.
     */
    private void exposeGdtMd() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }
    /**
     * Container comes from loadMeitu; the SDK exposure is gated by shouldReport.
     */
    private void exposeMeitu() {
        if (-1 == displayMode) {
            return;
        }

        if (shouldReport) {
            AdSdk.getInstance().getHelper().selectAd("MEI_TU", advert.getSdkId(), 1281L).reportExposure(null, adView);
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
        }

        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * No SDK exposure at all; shouldReport gates only the alpha-build log.
     */
    private void exposeSgSdk() {
        if (-1 == displayMode) {
            return;
        }
        if (shouldReport) {
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
        }
        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * The SDK exposure and log run only for a shown ad, keyed by advert.getSdkId(), and ignore
     * shouldReport.
     */
    private void exposeTopon() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdSdk.getInstance().getHelper().selectAd("TOPON", advert.getSdkId(), 4097L).reportExposure();
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Keyed by sdkSlotId and passes the container, only for a shown ad.
     */
    private void exposeUbix() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdSdk.getInstance().getHelper().selectAd("UBIX", sdkSlotId, 5121L).reportExposure(null, adView);
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }
    /**
     * Keyed by sdkSlotId with no view, since loadUmeng takes none.
     */
    private void exposeUmeng() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdSdk.getInstance().getHelper().selectAd("UMENG", sdkSlotId, 4865L).reportExposure();
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Passes gdtAd, where loadVivo stores the interact ad, together with the container.
     */
    private void exposeVivo() {
        if (-1 == displayMode) {
            return;
        }
        if (shouldReport) {

            AdSdk.getInstance().getHelper().selectAd("VIVO", advert.getSdkId(), 1537L).reportExposure(gdtAd, adView);
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
        }
        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * The SDK exposure and log run only for a shown ad, keyed by advert.getSdkId() with the
     * container.
     */
    private void exposeYidian() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdSdk.getInstance().getHelper().selectAd("YI_DIAN", advert.getSdkId(), 4609L).reportExposure(null, adView);
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Gated by shouldReport, with the container from loadZg.
     */
    private void exposeZhongguan() {
        if (-1 == displayMode) {
            return;
        }

        if (shouldReport) {
            AdSdk.getInstance().getHelper().selectAd("ZHONG_GUAN", advert.getSdkId(), 2305L).reportExposure(null, adView);
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
        }
        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }
    /**
     * Keyed by sdkSlotId and passes the container, only for a shown ad.
     */
    private void exposeGerui() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdSdk.getInstance().getHelper().selectAd("IGERUI", sdkSlotId, 258L).reportExposure(null, adView);
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }
    /**
     * Keyed by sdkSlotId; the container passed is whatever adView holds, since loadOppo does not
     * set it.
     */
    private void exposeOppo() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdSdk.getInstance().getHelper().selectAd("OPPO", sdkSlotId, 4100L).reportExposure(null, adView);
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Only the registration and context are dropped; the record fields stay, so a later dispatchAd
     * would still run and hand a null context to the tracker.
     */
    public void release() {
        BookReaderOuputManmage.instance().removeListener(this);
        context = null;
    }

    /**
     * Only the third PagerInfo is read, and its show type must be non-null because equals is
     * called on it; other types do nothing. Both runnables run on BackgroundExecutor and receive
     * this manager.
     */
    @Override
    public void pagerInfo(PagerInfo pagerInfoOne, PagerInfo pagerInfoTwo, PagerInfo pagerInfoThree, PagerInfo pagerInfoFour) {
        String type = pagerInfoThree.getPageShowType();
        if (type.equals("show_ad_insert")) {
            BackgroundExecutor.getInstance().execute(new AdExposureCheckRunnable(this));
        } else if (type.equals("chapter_ad_end")) {
            BackgroundExecutor.getInstance().execute(new AdExposureReportRunnable(this));
        }

    }

    /**
     * The remaining callbacks have empty bodies; they exist to satisfy the listener interface.
     */
    @Override
    public void pageScrollChange(int previewOffset, int currentOffset) {

    }

    @Override
    public void listerNightStyle(boolean isNight) {

    }

    @Override
    public void gestureExtremity(int type, String showResult) {
    }

    @Override
    public void gestureCount(boolean isGesture) {

    }

    @Override
    public void closeBanner() {

    }

    @Override
    public void turnChapterListener(String fromPageBundle, String toPageBundle) {

    }


    /**
     * Public, unlike most expose methods; the SDK exposure is called with no arguments and gated
     * by shouldReport.
     */
    public void exposeGdt() {
        if (-1 == displayMode) {
            return;
        }

        if (shouldReport) {
            AdSdk.getInstance().getHelper().selectAd("GDT", advert.getSdkId(), 1L).reportExposure();
            if (GlobalApp.getInstance().isAlphaBuild()) {
                AdvertTracker.logSdkResponse(placementId, advert.getSdkId(), 3, null);
            }
        }
        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Tracker report only, with no SDK call and no shouldReport check.
     */
    public void exposeXiaomi() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * The failure path uses reportFail without a client id, matching loadZt, which stores none.
     */
    public void exposeZt() {
        if (-1 == displayMode) {
            return;
        }

        if (1 == displayMode) {
            AdvertTracker.reportExposure(context, placementId, advert);
        }else{
            AdvertTracker.reportFail(placementId, advert);
        }
    }

    /**
     * The SDK call is gated by shouldReport, with no alpha-build log; loadTt never sets
     * shouldReport, so the value left by construction, the last reset or an earlier undispatched
     * loader applies.
     */
    public void exposeTt() {
        if (-1 == displayMode) {
            return;
        }

        if (shouldReport) {
            AdSdk.getInstance().getHelper().selectAd("TT", advert.getSdkId(), 513L).reportExposure(null, adView);
        }
        if (1 == displayMode) {
            AdvertTracker.reportShow(context, placementId, advert, extraInfo);
        }else{
            AdvertTracker.reportFailMessage(advert, extraInfo);
        }
    }

    /**
     * Loader pattern: overwrite the record, set pending, then try the GG-120 shortcut; pending
     * must be set before checkSpecialSlot, because dispatchAd returns at once while it is false.
     */
    public void loadSgSdk(String slotId, boolean shouldReport,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_SG_SDK;
        this.placementId = slotId;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }

    public void loadBaiduVideo(Object ad, View container, boolean shouldReport, String slotId, AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_BAIDU_VIDEO;
        this.baiduAd = ad;
        this.adView = container;
        this.placementId = slotId;
        this.advert = advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }

    /**
     * Placement GG-78 is dropped before any field is written, so an earlier pending record stays
     * intact. shouldReport is not stored, as exposeAdx does not read it.
     */
    public void loadAdx(View container, Object ad, boolean shouldReport, String slotId, AdvertData advertData, int displayMode, String requestClientId) {
        if(!TextUtils.isEmpty(slotId) && slotId.equals("GG-78")){
            return;
        }

        adType = AD_TYPE.AD_TYPE_ADX;
        this.placementId = slotId;
        this.advert = advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.adxAd = ad;
        this.adView = container;
        pending = true;
        checkSpecialSlot();
    }
    /**
     * No GG-120 shortcut; the record waits for dispatchAd.
     */
    public void loadTopon( String slotId,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_TOPON;
        this.placementId = slotId;
        this.advert = advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        pending = true;
    }

    /**
     * Reports at once through exposeGdtMd, then resets the record as dispatchAd does. pending is
     * set after the reset, so the next dispatchAd finds AD_TYPE_NONE, matches no case and only
     * repeats the reset.
     */
    public void loadGdtMd2( String slotId,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_GDTMD;
        this.placementId = slotId;
        this.advert = advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        exposeGdtMd();
        adType = AD_TYPE.AD_TYPE_NONE;
        adView = null;
        placementId = null;
        advert = null;
        this.displayMode = -1;
        extraInfo = "";
        shouldReport = true;
        sdkSlotId = null;
        pending = true;
    }


    /**
     * sdkSlotId is what exposeUmeng sends to the SDK; no container is taken.
     */
    public void loadUmeng( String slotId, String sdkSlotId,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_UMENG;
        this.placementId = slotId;
        this.advert = advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.sdkSlotId = sdkSlotId;
        pending = true;
    }

    public void loadBaidu(Object ad, View container, boolean shouldReport, String slotId, AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_BAIDU;
        this.baiduAd = ad;
        this.adView = container;
        this.placementId = slotId;
        this.advert = advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }

    /**
     * Stores both the container and sdkSlotId, which exposeUbix passes to the SDK.
     */
    public void loadUbix( String slotId, View contaner,  String sdkSlotId, AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_UBIX;
        this.placementId = slotId;
        this.advert = advertData;
        this.adView = contaner;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.sdkSlotId = sdkSlotId;
        pending = true;
    }


    public void loadIqy(String slotId, boolean shouldReport,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_IQY_SDK;
        this.placementId = slotId;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }

    /**
     * The RelativeLayout becomes adView for the SDK exposure in exposeGdtZxr.
     */
    public void loadGdtZxr(boolean shouldReport, RelativeLayout container, String slotId, AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_GDTZXR;
        this.placementId = slotId;
        this.adView = container;
        this.advert = advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }

    public void loadZg(String slotId, RelativeLayout container, boolean shouldReport,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_ZG_SDK;
        this.placementId = slotId;
        this.adView = container;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }

    /**
     * Record for exposeGdt; the container and ad object are stored with it.
     */
    public void loadGdt(Object gdtNativeAd, RelativeLayout container, boolean shouldReport, String slotId, AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_GDT;
        this.gdtAd = gdtNativeAd;
        this.adView = container;
        this.placementId = slotId;
        this.advert = advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }
    /**
     * Stores no view, so the previous adView value stays in place.
     */
    public void loadOppo( String slotId,  String sdkSlotId,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_OPPO;
        this.placementId = slotId;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.sdkSlotId = sdkSlotId;
        pending = true;
    }
    /**
     * Same immediate expose-and-reset sequence as loadGdtMd2.
     */
    public void loadGdtMd( String slotId,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_GDTMD;
        this.placementId = slotId;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        exposeGdtMd();
        adType = AD_TYPE.AD_TYPE_NONE;
        adView = null;
        placementId = null;
        advert = null;
        this.displayMode = -1;
        extraInfo = "";
        shouldReport = true;
        sdkSlotId = null;
        pending = true;
    }

    public void loadLenovo( String slotId,  View adContainer, String sdkSlotId,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.LENOVO_SDK;
        this.placementId = slotId;
        this.advert = advertData;
        this.adView = adContainer;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.sdkSlotId = sdkSlotId;
        pending = true;
    }

    public void loadKw( String slotId, View view, boolean shouldReport,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_KW_SDK;
        this.placementId = slotId;
        this.adView = view;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }

    /**
     * The vivo ad shares the gdtAd field, so a later loadGdt replaces it.
     */
    public void loadVivo(Object vivoInteractAd,  View container, String slotId, boolean shouldReport,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_VIVO_SDK;
        this.gdtAd = vivoInteractAd;
        this.placementId = slotId;
        this.advert =  advertData;
        this.adView = container;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }

    public void loadHuawei( String slotId, boolean shouldReport,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_HUAWEI_SDK;

        this.placementId = slotId;
        this.advert =  advertData;

        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        pending = true;
        checkSpecialSlot();
    }

    /**
     * No GG-120 shortcut, unlike most loaders that take shouldReport.
     */
    public void loadMeitu( String slotId, RelativeLayout container, boolean shouldReport,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_MEITU;
        this.placementId = slotId;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.shouldReport = shouldReport;
        adView = container;
        pending = true;
    }
    /**
     * No shouldReport parameter; see exposeTt for how the remaining value is used.
     */
    public void loadTt( String slotId, RelativeLayout container, AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_TTSDK;
        this.adView = container;
        this.placementId = slotId;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        pending = true;
        checkSpecialSlot();
    }

    /**
     * sdkSlotId is stored, but exposeYidian keys its SDK call by advert.getSdkId().
     */
    public void loadYidian( String slotId, RelativeLayout container, String sdkSlotId,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.AD_TYPE_YIDIAN;
        this.adView = container;
        this.placementId = slotId;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.sdkSlotId = sdkSlotId;
        pending = true;
    }
    /**
     * sdkSlotId is the key exposeHaopin sends to the SDK.
     */
    public void loadHp( String slotId,  String sdkSlotId,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.HP_SDK;
        this.placementId = slotId;
        this.advert =  advertData;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.sdkSlotId = sdkSlotId;
        pending = true;
    }

    /**
     * Stores the container and sdkSlotId for exposeGerui.
     */
    public void loadGerui( String slotId,  View contaner,String sdkSlotId,  AdvertData advertData, int displayMode, String requestClientId) {
        adType = AD_TYPE.GERUI_SDK;
        this.placementId = slotId;
        this.advert =  advertData;
        this.adView = contaner;
        this.displayMode = displayMode;
        this.extraInfo = requestClientId;
        this.sdkSlotId = sdkSlotId;
        pending = true;
    }

    /**
     * Neither extraInfo nor shouldReport is written; exposeZt reads neither.
     */
    public void loadZt( String slotId,  AdvertData advertData, int displayMode) {
        adType = AD_TYPE.AD_TYPE_ZT;
        this.placementId = slotId;
        this.advert =  advertData;
        this.displayMode = displayMode;
        pending = true;
    }
}

/*
 * Routes the reader's ad requests, keyed by placement strings such as "bottom", "chapter_end" and
 * "pager_number_insert", to one manager object per placement. All the managers are created
 * together in attachContext and torn down together in destroy. Each routing method first maps the
 * placement string to a small integer code, then switches on that code and calls the matching
 * manager only if it is non-null, so calls made before attachContext or after destroy do nothing
 * and return null or false. isAdReady keeps its own needRefresh flag and last book id, so a ready
 * insert ad is reported at most once until the next attach, destroy or book change.
 * checkAdBlacklist combines a stored time window with a stored list of failed ids to decide
 * whether a placement may show.
 */
package com.zalratec.inter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.UserPrefs;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.zalratec.manager.ChapaterEndAdManmager;
import com.zalratec.manager.ChapterAuthorRedEnvelopeAdManage;
import com.zalratec.manager.ChapterBottomAdManager;
import com.zalratec.manager.ChapterCleanBookCacheManager;
import com.zalratec.manager.ChapterFirstInstartAdManage;
import com.zalratec.manager.ChapterInstartAdManage;
import com.zalratec.manager.ChapterStimulateAdManager;
import com.zalratec.view.InsertAdManager;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;

public class ReaderAdController implements ReadApplication.AdController {
    private ChapterInstartAdManage instartAdManager;
    private ChapterFirstInstartAdManage firstInstartAdManager;
    private ChapaterEndAdManmager endAdManager;
    private ChapterBottomAdManager bottomAdManager;
    private ChapterStimulateAdManager stimulateAdManager;
    private ChapterAuthorRedEnvelopeAdManage redEnvelopeAdManager;
    private ChapterCleanBookCacheManager cleanCacheManager;
    private Context context;
    /**
     * Set true by attachContext, destroy and a book change; isAdReady clears it when it returns
     * true.
     */
    private boolean needRefresh ;
    /**
     * Book id seen by the previous isAdReady call; the first call only records the current id and
     * does not count as a change.
     */
    private String lastSource="";

    @Override
    public void attachContext(Context context) {
        //重新attachContext,表示上下文切换了,这里需要先销毁再创建一次
        if(this.context!=context){
            destroy();
        }
        this.context = context;
        // Lets the next isAdReady call report a ready pool item for the new context.
        this.needRefresh = true;
        // Every placement manager is rebuilt for the new context; the routing methods below depend
        // on these being non-null.
        this.bottomAdManager = new ChapterBottomAdManager(context);
        this.endAdManager = new ChapaterEndAdManmager(context);
        this.instartAdManager = new ChapterInstartAdManage(context);
        this.firstInstartAdManager = new ChapterFirstInstartAdManage(context);
        this.stimulateAdManager = new ChapterStimulateAdManager(context);
        this.cleanCacheManager = new ChapterCleanBookCacheManager(context);
        this.redEnvelopeAdManager = new ChapterAuthorRedEnvelopeAdManage(context);
    }

    @Override
    public View getAdView2(String location) {
        // Unknown locations keep code -1 and fall through to return null, and a null location
        // throws NullPointerException from the string switch.
        int code = -1;
        switch (location){
            case "bottom":
                code = 0;
                break;
            case "chapter_end":
                code = 1;
                break;
            case "pager_number_insert":
                code = 2;
                break;
            // This placement is recognised only here, where it selects the first-page insert
            // manager.
            case "pager_first_number_insert":
                code = 3;
                break;
        }
        switch (code){
            case 0:
                if (bottomAdManager != null) {
                    return bottomAdManager.getBannerView();
                }
                break;
            case 1:
                if (endAdManager != null) {
                    return endAdManager.getView();
                }
                break;
            case 2:
                if (instartAdManager != null) {
                    return instartAdManager.getInsertView();
                }
                break;
            case 3:
                if (firstInstartAdManager != null) {
                    return firstInstartAdManager.getInsertView();
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public void hideAd() {
        // Only asks the stimulate manager to show its reward popup; no view is removed here.
        if (stimulateAdManager != null) {
            stimulateAdManager.showRewardPopup();
        }
    }

    @Override
    public void removeAd(String tag) {
        int code = -1;
        switch (tag){
            case "bottom":
                code = 0;
                break;
            case "chapter_end":
                code = 1;
                break;
            case "pager_number_insert":
                code = 2;
                break;
        }
        // Only the page insert placement acts; "bottom" and "chapter_end" match but do nothing,
        // and unknown tags are ignored.
        switch (code){
            case 0:
                break;
            case 1:
                break;
            case 2:
                if (instartAdManager != null) {
                    instartAdManager.disableInsert();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        // Each manager is released through its own method and then nulled, so a second destroy, or
        // any routing call before the next attach, finds null and skips.
        if (bottomAdManager != null) {
            bottomAdManager.destroy2();
            bottomAdManager = null;
        }
        if (instartAdManager != null) {
            instartAdManager.destroy();
            instartAdManager=null;
        }
        if (firstInstartAdManager != null) {
            firstInstartAdManager.destroy();
            firstInstartAdManager=null;
        }
        if (endAdManager != null) {
            endAdManager.release();
            endAdManager = null;
        }
        if (stimulateAdManager != null) {
            stimulateAdManager.destroy();
            stimulateAdManager = null;
        }
        if (redEnvelopeAdManager != null) {
            redEnvelopeAdManager.release();
            redEnvelopeAdManager = null;
        }
        if (cleanCacheManager != null) {
            cleanCacheManager.release();
            cleanCacheManager = null;
        }
        // Resetting needRefresh lets the next attach report a ready ad, and clearing context makes
        // attachContext treat any context as new.
        this.needRefresh = true;
        this.context = null;
    }

    @Override
    public boolean isAdFailed(String tag) {
        // Returns the blacklist result as is, so true means the placement passed the check, not
        // that it failed.
        return checkAdBlacklist(tag);
    }

    /** 检查广告位对应的广告是否在黑名单中 true:合法 ，false:非法(因为值为true说明没有失败过) */
    public boolean checkAdBlacklist(String posId){
        // isTime is the milliseconds elapsed since the stored reward-video timestamp, compared
        // against the stored limit below.
        long isTime = System.currentTimeMillis() - UserPrefs.getInstance().getRewardVideoAllCurrentTime();
        long limitTime = UserPrefs.getInstance().getRewardVideoAllTime();
        // The blacklist applies only inside the window: with a limit of 60000, a timestamp 20000
        // ms old gives 40000 > 0 and the list is checked, while one 70000 ms old gives a negative
        // value and the method returns true.
        if (limitTime - isTime > 0) {
            // 有失败的 广告id再接口判断
            String blackIdsResult = ReaderSettings.getInstance().getFailedAdIds();
            if (!TextUtils.isEmpty(blackIdsResult)) {
                // Ids are matched by exact equality after splitting on commas, so a space beside a
                // comma prevents a match.
                String[] blackIds = blackIdsResult.split(",");
                // Each known placement maps to one fixed id; here code 1 is pager_number_insert
                // and code 2 is chapter_end, a different order from the other switches in this
                // class.
                int code = -1;
                switch (posId){
                    case "bottom":
                        code = 0;
                        break;
                    case "chapter_end":
                        code = 2;
                        break;
                    case "pager_number_insert":
                        code = 1;
                        break;
                    case "top":
                        code = 3;
                        break;
                }
                // A placement is refused only if its own id is in the list; an unknown posId, an
                // empty list or an expired window all end in true.
                switch (code){
                    case 0:
                        for (int i = 0 ; i < blackIds.length ; i ++){
                            if (blackIds[i].equals("GG-30")) return false;
                        }
                        break;
                    case 1:
                        for (int i = 0 ; i < blackIds.length ; i ++){
                            if (blackIds[i].equals("GG-31")) return false;
                        }
                        break;
                    case 2:
                        for (int i = 0 ; i < blackIds.length ; i ++){
                            if (blackIds[i].equals("GG-78")) return false;
                        }
                        break;
                    case 3:
                        for (int i = 0 ; i < blackIds.length ; i ++){
                            if (blackIds[i].equals("GG-84")) return false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return true;
    }

    @Override
    public View getAdView(String adPosId,int chapterTxtStartPosition,int chapterTxtEndPosition) {
        int code = -1;
        // Only "chapter_end" is handled; the chapter text start and end offsets are passed through
        // to the end manager's scroll view.
        switch (adPosId){
            case "chapter_end":
                code = 0;
                break;
        }
        switch (code){
            case 0:
                if (endAdManager != null) {
                    return endAdManager.getAdViewForScroll(chapterTxtStartPosition,chapterTxtEndPosition);
                }
                break;
        }
        return null;
    }

    @Override
    public void onPause() {
        // Pausing releases the banner, which requsetAllData("bottom") later resumes, and refreshes
        // the red-envelope manager.
        if (bottomAdManager != null) {
            bottomAdManager.releaseBanner();
        }
        if (redEnvelopeAdManager != null) {
            redEnvelopeAdManager.refresh();
        }
    }

    @Override
    public void onResume() {
        if (stimulateAdManager != null) {
            stimulateAdManager.restartStimulate();
        }
        if (instartAdManager != null) {
            instartAdManager.hideInsert();
        }
        if (redEnvelopeAdManager != null) {
            // Passes the stored context again; after destroy both it and this manager are null, so
            // the call is skipped.
            redEnvelopeAdManager.attachContext(context);
        }
    }

    @Override
    public void requsetAllData(String adPosId) {
        int code = -1;
        switch (adPosId){
            case "bottom":
                code = 0;
                break;
            case "chapter_end":
                code = 1;
                break;
            case "pager_number_insert":
                code = 2;
                break;
        }
        // Each placement triggers a different reload: resume the banner, refresh the chapter end,
        // or re-enable the page insert; unknown ids do nothing.
        switch (code){
            case 0:
                if (bottomAdManager != null) {
                    bottomAdManager.resumeBanner();
                }
                break;
            case 1:
                if (endAdManager != null) {
                    endAdManager.refresh();
                }
                break;
            case 2:
                if (instartAdManager != null) {
                    instartAdManager.enableInsert();
                }
                break;
        }
    }

    @Override
    public void setStyle(String mode) {
        // Style is applied only for a non-empty name while attached. The banner takes the reader
        // background color from StyleManager, not from mode.
        if(!TextUtils.isEmpty(mode) && bottomAdManager!=null){
            if (instartAdManager != null) {
                instartAdManager.setInsertStyle(mode);
            }
            if (firstInstartAdManager != null) {
                firstInstartAdManager.setInsertStyle(mode);
            }
            if (bottomAdManager != null) {
                Integer backgroundColor = StyleManager.instance().getReaderBgColor(this.context);
                bottomAdManager.setBannerStyle(backgroundColor);
            }
            if (endAdManager != null) {
                endAdManager.applyStyle(mode);
            }
        }
    }

    @Override
    public boolean isAdShown(String tag) {
        int code = -1;
        switch (tag){
            case "chapter_end":
                code = 0;
                break;
            case "pager_number_insert":
                code = 1;
                break;
        }
        // A placement counts as shown when its manager reports progress above zero; any other tag,
        // or a missing manager, gives false.
        switch (code){
            case 0:
                if (endAdManager != null) {
                    return endAdManager.getProgress()>0? true:false;
                }
                break;
            case 1:
                if (instartAdManager != null) {
                    return instartAdManager.getProgress()>0? true:false;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean isAdLoaded() {
        // Reports whether the page insert is currently showing, which is the only condition this
        // method checks.
        if (instartAdManager != null) {
            return instartAdManager.isInsertShowing();
        }
        return false;
    }

    @Override
    public void detachView(View viewReclaimed) {
        // The reclaimed view is handed to the banner manager as its parent view.
        if(bottomAdManager!=null){
            bottomAdManager.setAdParentView(viewReclaimed);
        }
    }

    @Override
    public void attachViewFlag(View view, boolean showImmediately) {
        // showImmediately selects the first-page insert manager; otherwise the regular page insert
        // manager receives the full-click view.
        if(showImmediately){
            if (firstInstartAdManager != null) {
                firstInstartAdManager.setFullClickView(view);
            }
        }else{
            if (instartAdManager != null) {
                instartAdManager.setFullClickView(view);
            }
        }
    }

    @Override
    public boolean isAdReady() {
        // The first call only records the current book id, so it does not set needRefresh by
        // itself.
        if(TextUtils.isEmpty(lastSource)){
            lastSource= ReaderController.getInstance().getBookId();
        }
        // Opening a different book re-arms needRefresh, so the insert can be reported again for
        // that book.
        if(!TextUtils.equals(lastSource,ReaderController.getInstance().getBookId())){
            lastSource= ReaderController.getInstance().getBookId();
            needRefresh = true;
        }
        // Looks at the pool for the insert ad position; null means no ad is available there.
        AdItem item = AdBidManager.getPool(InsertAdManager.adPosId).peek();
        boolean isLoading = false;
        ReadApplication.BookDataSource bookDataSource= ReadApplication.getBookDataSource();
        if(bookDataSource!=null){
            isLoading = bookDataSource.isLoading();
        }
        // Example: after attach, the first call that finds an item while nothing is loading
        // returns true and clears the flag, and later calls return false until an attach, destroy
        // or book change; a call made while loading returns false but keeps the flag set.
        if(item != null && needRefresh && !isLoading){
            needRefresh = false;
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void attachView(View view) {
        // Unlike the other methods this has no null check, so it must be called after
        // attachContext and before destroy.
        this.cleanCacheManager.setCacheView(view);
    }

    @Override
    public void loadAd(String adPosId) {
        int code = -1;
        switch (adPosId){
            case "bottom":
                code = 0;
                break;
            case "chapter_end":
                code = 1;
                break;
            case "pager_number_insert":
                code = 2;
                break;
        }
        // Only "pager_number_insert" acts, by resetting the insert manager; "bottom" and
        // "chapter_end" are accepted but do nothing.
        switch (code){
            case 0:
                break;
            case 1:
                break;
            case 2:
                if (instartAdManager != null) {
                    instartAdManager.resetInsert();
                }
                break;
        }
    }

    @Override
    public void setAdVisible(boolean visible) {
        // Only true acts, resuming the first-page insert; false is ignored.
        if(visible){
            if (firstInstartAdManager != null) {
                firstInstartAdManager.resumeInsert();
            }
        }
    }

    @Override
    public void loadAdWithFlag(String title, String subTitle, boolean isImmersiveRead) {
        // Forwards the title, subtitle and immersive-reading flag to the stimulate manager's
        // reward info.
        if (stimulateAdManager != null) {
            stimulateAdManager.setRewardInfo(title, subTitle, isImmersiveRead);
        }
    }

    @Override
    public void setAdEnabled(boolean enabled) {
        // The enabled state is passed to the stimulate manager only while attached; before attach
        // or after destroy it is dropped.
        if (stimulateAdManager != null) {
            stimulateAdManager.setStimulateEnabled(enabled);
        }
    }

    @Override
    public void onStart() {
        // On start the stimulate manager shows its reward dialog, if one has been created.
        if (stimulateAdManager != null) {
            stimulateAdManager.showRewardDialog();
        }
    }
}

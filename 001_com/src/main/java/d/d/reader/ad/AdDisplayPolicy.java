/*
 * Keeps one on/off flag per ad slot. Configuration pushes from ReaderBookADManager.instance()
 * update these flags; the policy registers there in its constructor and is removed by unregister.
 * Each change is reported to a single AdStateListener, always with remap false. canShowAd first
 * applies the inherited availability, VIP, loading and per-type checks, then reads the slot flag,
 * except that the page-insert slot fires once per cycle of counts kept by
 * increasePagerInsertCount. The insert interval is static, so a limit pushed to one instance
 * applies to every instance.
 */
package d.d.reader.ad;

import com.common.libraries.log.DebugLog;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

/**
 * 广告展示策略
 */
public class AdDisplayPolicy extends AdControllerBase implements ReaderBookADManager.AdListener {

    /**
     * 每6页投放广告
     */
    private static int pagerInsertLimit = 6;
    private boolean bottomEnabled = true;
    private boolean chapterEndEnabled = false;
    private boolean pagerNumberEnabled = false;
    private boolean topEnabled = false;
    /**
     * 标题页广告
     */
    private boolean titleEndEnabled = true;
    /**
     * 全屏广告
     */
    private boolean fullScreenEnabled = true;
    /**
     * Starts at 1, so with the default interval of 6 the first insert is allowed after five
     * increases; canShowAd resets it to 0 when it fires, so later gaps take six increases.
     */
    private int pagerInsertCount = 1;
    /**
     * Last bottom availability recorded by setListener or checkNetworkAndRefresh; comparing
     * against it means the bottom slot is re-notified only when availability actually changes.
     */
    boolean bottomShown = false;
    private AdStateListener listener;
    /**
     * When false, checkNetworkAndRefresh leaves both the bottom slot and bottomShown untouched
     * even if availability changes.
     */
    private boolean refreshEnabled = true;

    private void setFullScreenEnabled(boolean fullScreenEnabled) {
        this.fullScreenEnabled = fullScreenEnabled;
        if (listener != null) {
            listener.onAdStateChanged("full_screen", fullScreenEnabled, false);

        }
    }

    private void setTopEnabled(boolean topEnabled) {
        this.topEnabled = topEnabled;
        if (listener != null) {
            listener.onAdStateChanged("top", topEnabled, false);
        }
    }

    public AdDisplayPolicy() {
        ReaderBookADManager.instance().addListener(this);
    }

    /**
     * 不同广告位
     */
    public interface AdStateListener {
        void onAdStateChanged(String adName, boolean show, boolean remap);
    }

    @Override
    public void onAdConfigChanged(String adName, boolean show, int extra) {
        // Unknown names fall to default and change nothing. "all_ad" sets chapter end, top, page
        // insert and full screen, each notifying on its own, but leaves bottom and title_end as
        // they were.
        switch (adName) {
            case "pager_number_insert":
                setPagerNumberEnabled(show, extra);
                break;
            case "top":
                setTopEnabled(show);
                break;
            case "title_end":
                setTitleEndEnabled(show);
                break;
            case "full_screen":
                setFullScreenEnabled(show);
                break;
            case "chapter_end":
                setChapterEndEnabled(show);
                break;
            case "all_ad":
                setChapterEndEnabled(show);
                setTopEnabled(show);
                setPagerNumberEnabled(show, extra);
                setFullScreenEnabled(show);
                break;
            // "bottom" updates its state and notifies the listener.
            case "bottom":
                bottomEnabled = show;
                if (listener != null) {
                    listener.onAdStateChanged("bottom", show, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否允许展示
     */
    public boolean canShowAd(String adName) {
        // Order matters: a VIP user can still get title_end if the later checks pass, while every
        // other slot is refused. Unrecognised names return false.
        if (!isAdAvailable()) {
            return false;
        } else if (isVipUser() && !"title_end".equals(adName)) {
            return false;
        } else if (isAdLoading()) {
            return false;
        } else if (!isAdAllowed(adName)) {
            return false;
        } else {
            boolean isVisible = false;
            switch (adName) {
                case "bottom":
                    isVisible = bottomEnabled;
                    break;
                case "chapter_end":
                    isVisible = chapterEndEnabled;
                    break;
                case "pager_number_insert":
                    // Reading this slot consumes it: a true answer resets the counter, so calling
                    // canShowAd twice for the same page gives true, then false.
                    if (pagerNumberEnabled && pagerInsertCount == pagerInsertLimit) {
                        isVisible = true;
                        pagerInsertCount = 0;
                    }
                    break;
                case "title_end":
                    isVisible = titleEndEnabled;
                    break;
                case "full_screen":
                    isVisible = fullScreenEnabled;
                    break;
                case "top":
                    isVisible = topEnabled;
                    break;
                default:
            }
            return isVisible;

        }

    }


    public void setListener(AdStateListener listener) {
        // A null listener is ignored and any earlier one is kept. When ads are unavailable or
        // loading, or the user is VIP, every slot flag except title_end is cleared without
        // notification; only the VIP case reports bottom as hidden.
        if (listener == null) {
            return;
        }
        this.listener = listener;
        bottomShown = isAdAvailable();
        if (!bottomShown || isVipUser() || isAdLoading()) {
            bottomEnabled = false;
            chapterEndEnabled = false;
            pagerNumberEnabled = false;
            topEnabled = false;
            fullScreenEnabled = false;
            if (isVipUser()) {
                this.listener.onAdStateChanged("bottom", false, false);
            }
        }
    }

    public void unregister() {
        ReaderBookADManager.instance().removeListener(this);
    }

    void setRefreshEnabled(boolean state) {
        DebugLog.log("阅读器中异常","屏幕动作="+state);
        refreshEnabled = state;

    }

    public void increasePagerInsertCount() {
        // Capped at the limit so the count waits at the threshold until canShowAd consumes it. If
        // the limit was lowered below the count, for example count 5 and new limit 3, the next
        // increase gives 6, which is clamped to 3.
        pagerInsertCount++;
        if (pagerInsertCount > pagerInsertLimit) {
            pagerInsertCount = pagerInsertLimit;
        }
    }

    public void logScreenRefresh() {
        DebugLog.log("阅读器中异常","屏幕动作---刷新="+refreshEnabled);
    }

    private void setTitleEndEnabled(boolean titleEndEnabled) {
        this.titleEndEnabled = titleEndEnabled;
        if (listener != null) {
            listener.onAdStateChanged("title_end", titleEndEnabled, false);
        }
    }

    private void setPagerNumberEnabled(boolean pagerNumberEnabled, int insertLimit) {
        // Notifies only on a real change; repeating the current state is silent, though the limit
        // below may still update.
        if (this.pagerNumberEnabled && !pagerNumberEnabled) {
            this.pagerNumberEnabled = pagerNumberEnabled;
            if (listener != null) {
                listener.onAdStateChanged("pager_number_insert", pagerNumberEnabled, false);
            }
        } else if (!this.pagerNumberEnabled && pagerNumberEnabled) {
            this.pagerNumberEnabled = pagerNumberEnabled;
            if (listener != null) {
                listener.onAdStateChanged("pager_number_insert", pagerNumberEnabled, false);
            }
        }

        // A new limit applies only while enabled and when insertLimit > 0. Zero or a negative
        // value keeps the previous limit.
        if (this.pagerNumberEnabled && insertLimit > 0) {
            // Example: enabling with extra 10 moves the threshold, so after a reset canShowAd
            // fires only once ten increases bring the counter to 10.
            pagerInsertLimit = insertLimit;
        }
    }

    private void setChapterEndEnabled(boolean chapterEndEnabled) {
        this.chapterEndEnabled = chapterEndEnabled;
        if (listener != null) {
            listener.onAdStateChanged("chapter_end", chapterEndEnabled, false);
        }
    }

    void checkNetworkAndRefresh() {
        // VIP users skip the toggle entirely. Going online with bottom not yet shown pushes
        // "bottom" true through onAdConfigChanged, which also notifies the listener; going offline
        // pushes false the same way.
        if (isVipUser()) {
            return;
        }
        if (isAdAvailable()) {
            DebugLog.log("阅读器中异常", "现在有网络");
            if (!bottomShown && refreshEnabled) {
                DebugLog.log("阅读器中异常", "现在有网络--刷新");
                onAdConfigChanged("bottom", true, 0);
                bottomShown = true;
            }
        } else {
            DebugLog.log("阅读器中异常", "现在没网络");
            if (bottomShown && refreshEnabled) {
                DebugLog.log("阅读器中异常", "现在没网络--刷新");
                onAdConfigChanged("bottom", false, 0);
                bottomShown = false;
            }
        }
    }
}

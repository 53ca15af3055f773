package com.obsalio.bookreader.manager.vip;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器广告位开关的分发中心：宿主的广告管理器报告某个广告位（"bottom"、"top"、"chapter_end"、
 * "title_end"、"pager_number_insert"、"full_screen"、"all_ad"）能否展示，监听者（AdDisplayPolicy）据此调整阅读页。
 */
public class ReaderBookADManager {

    private static volatile ReaderBookADManager instance;

    private final List<AdListener> listeners = new ArrayList<>();

    public static ReaderBookADManager instance() {
        if (instance == null) {
            synchronized (ReaderBookADManager.class) {
                if (instance == null) {
                    instance = new ReaderBookADManager();
                }
            }
        }
        return instance;
    }

    public void addListener(AdListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners whether the named slot may show.
     *
     * @param adName slot name
     * @param show   whether it may show
     * @param extra  slot specific value (for "pager_number_insert": the page interval; -1 none)
     */
    public void adShowOperation(String adName, boolean show, int extra) {
        for (AdListener listener : new ArrayList<>(listeners)) {
            listener.onAdConfigChanged(adName, show, extra);
        }
    }

    /**
     * Shows or hides the reader's ad slots together (e.g. while a rewarded ad-free time runs).
     *
     * @param adPositionIds the ad positions concerned (all reader slots)
     * @param isManual      whether the user asked for it
     * @param isShowAds     whether the ads may show again
     */
    public void showHieAdView(String[] adPositionIds, boolean isManual, boolean isShowAds) {
        if (adPositionIds == null || adPositionIds.length == 0) {
            return;
        }
        adShowOperation("all_ad", isShowAds, 0);
        adShowOperation("bottom", isShowAds, 0);
    }

    public interface AdListener {
        void onAdConfigChanged(String adName, boolean show, int extra);
    }
}

/*
 * Fades the chapter-bottom banner in and out as the reader drags between pages around an inserted
 * ad page. The constructor registers the manager with BookReaderOuputManmage, and destroy2
 * unregisters it. pagerInfo receives the pages around the current one and sets at most one of
 * three flags saying where the ad page sits. pageScrollChange reads those flags on each scroll
 * sample to set the banner's alpha offset. On a settle status it clears the flags and posts a
 * ChapterBottomScrollRunnable on the banner.
 */
package com.zalratec.manager;

import android.content.Context;
import android.view.View;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.zalratec.view.ReaderBannerView;

public class ChapterBottomAdManager implements BookReaderOuputManmage.ReaderOutputListener {
    ReaderBannerView banner;
    /**
     * 插广告 翻页后显示广告	翻页前显示广告
     */
    private boolean appearSeparately = false, appearContainer = false, appearCurrent = false;
    /**
     * Reference length for offsets, taken from the first element of DeviceUtils.getScreenSize();
     * aa = pageCount - value in pageScrollChange is the complement of the scroll value against it.
     */
    int pageCount = 0;
    private boolean hasDelayMark = false;
    /**
     * Drag direction latched on the first sample after a reset: 0 unset, -1 when the complement
     * was larger than value, 1 when smaller. Status 5, pagerInfo and the near-end branch reset it.
     */
    private int scoller = 0;
    /**
     * Set to 0 when the ad page is a neighbour and to pageCount when the current page is the ad
     * page, right before the settle runnable is posted.
     */
    int addpoutValue = 0;
    /**
     * Kept so destroy2 can remove it from the banner's queue.
     */
    private ChapterBottomScrollRunnable scrollRunnable;
    public ChapterBottomAdManager(Context context) {
        banner = new ReaderBannerView(context, "GG-30");
         // Pairs with removeListener in destroy2.
         BookReaderOuputManmage.instance().addListener(this);
        pageCount = DeviceUtils.getScreenSize().first;
    }

    @Override
    public void closeBanner() {
        if (banner != null) {
            banner.hideBanner();
        }
    }

    public void resumeBanner() {
        if (banner != null) {
            banner.reportShow();
        }
    }

    @Override
    public void gestureExtremity(int start, String upOrDown) {
        // Only a start value of 3 resets the alpha offset to 0; other values and upOrDown are
        // ignored.
        if (start == 3) {
            banner.setAlphaOffset(0);
        }
    }

    @Override
    public void pageScrollChange(int scrollStatus, int value) {
        // E.g. pageCount 1080 and value 300 give aa 780.
        int aa = pageCount - value;
        // Status 5 only forgets the drag direction, and statuses 4 and 6 go to the settle branch
        // at the end. Every other status updates the alpha.
        if (scrollStatus == 5) {
            scoller = 0;
            return;
        } else if (scrollStatus != 4 && scrollStatus != 6) {
            // When the new page is itself the ad page, status 3 uses the magnitude of value:
            // pageCount 1080 and value -300 give 780. Returning at equality avoids a zero offset.
            // Other statuses latch scoller and pass value when it is 1, else the complement.
            if (appearCurrent && aa >= 50) {
                if (scrollStatus == 3) {
                    if (pageCount == Math.abs(value)) return;
                    int a = pageCount - Math.abs(value);
                    banner.setAlphaOffset(a);
                } else {
                    // With pageCount 1080, value 300 gives aa 780 > 300, so scoller becomes -1 and
                    // 780 is used. Value 800 gives aa 280, scoller 1, and 800 is used. Equal
                    // halves leave scoller at 0, which picks the complement.
                    if (aa > value && scoller == 0) {
                        scoller = -1;
                    }
                    if (aa < value && scoller == 0) {
                        scoller = 1;
                    }
                    int cc = scoller == 1 ? value : aa;
                    banner.updateAlphaWithOffset(cc);
                }
                return;
            }
            // Within 50 of the end on a non-3 status, value is forced to pageCount, so the
            // hasDelayMark branch below applies the full offset; aa is not recomputed.
            if (aa <= 50 && scrollStatus != 3 && !appearCurrent) {
                value = pageCount;
                scoller = 0;
            }
            // When the ad page is the previous page, status 3 applies only non-positive values, as
            // their magnitude. Status 8 leaves the alpha alone. Other statuses apply the
            // complement only once scoller has latched to 1.
            if (appearSeparately && aa >= 50) {
                hasDelayMark = false;
                if (scrollStatus == 3) {
                    if (value <= 0) {
                        aa = Math.abs(value);
                        banner.setAlphaOffset(aa);
                    }
                } else {
                    if (scrollStatus == 8) {
                        return;
                    }
                    if (aa > value && scoller == 0) {
                        scoller = -1;
                    }
                    if (aa < value && scoller == 0) {
                        scoller = 1;
                    }

                    if (scoller > 0) {
                        banner.setAlphaOffset(aa);
                    }
                }
            }
            // When the ad page is next, each sample applies value and sets hasDelayMark. The first
            // sample that no longer qualifies then applies value once more and clears the mark.
            if (appearContainer && aa >= 50) {
                banner.setAlphaOffset(value);
                hasDelayMark = true;
            } else {
                if (hasDelayMark) {
                    hasDelayMark = false;
                    banner.setAlphaOffset(value);
                }
            }
        } else {
            // Status 6 with the ad page previous, or status 4 with it next, keeps toNext true.
            // Either status with the current page as the ad page sets it false. Any other
            // combination returns with the flags untouched.
            boolean toNext = true;
            if (scrollStatus == 6 && appearSeparately) {
                addpoutValue = 0;
            } else if (scrollStatus == 6 && appearCurrent) {
                addpoutValue = pageCount;
                toNext = false;
            } else if (scrollStatus == 4 && appearContainer) {
                addpoutValue = 0;
            } else if (scrollStatus == 4 && appearCurrent) {
                addpoutValue = pageCount;
                toNext = false;
            } else {
                return;
            }
            // Clearing the flags first means later samples skip the flag-driven alpha branches
            // until pagerInfo sets one again.
            appearCurrent = false;
            appearSeparately = false;
            appearContainer = false;
            try {
                // The 1 ms delay defers the runnable to the banner's message queue rather than
                // running it inside this callback; exceptions while building or posting are only
                // printed.
                scrollRunnable = new ChapterBottomScrollRunnable(this, toNext);
                banner.postDelayed(scrollRunnable, 1L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pagerInfo(PagerInfo currentPagerInfo, PagerInfo preCurrentPager, PagerInfo pagerInfoNew, PagerInfo nextPagerInfo) {
        // The new page's type decides visibility: an insert ad page shows the banner tagged
        // chapter_insert, a chapter-end ad page hides it tagged chapter_end, and anything else
        // hides it with an empty tag.
        String type = pagerInfoNew.getPageShowType();

        if (type.equals("show_ad_insert")) {
            banner.updateBannerVisibility(true, "chapter_insert");
        } else if (type.equals("chapter_ad_end")) {
            banner.updateBannerVisibility(false, "chapter_end");
        } else {
            banner.updateBannerVisibility(false, "");
        }
        // Exactly one flag is set, tested in this order: ad page next, then previous, then
        // current. If both neighbours are ad pages, appearContainer wins. Otherwise all flags and
        // hasDelayMark are cleared.
        scoller = 0;
        if (nextPagerInfo.getPageShowType().equals("show_ad_insert")) {
            appearContainer = true;
            appearSeparately = false;
            appearCurrent = false;
            return;
        }
        if (preCurrentPager.getPageShowType().equals("show_ad_insert")) {
            appearSeparately = true;
            appearContainer = false;
            appearCurrent = false;
            return;
        }
        if (pagerInfoNew.getPageShowType().equals("show_ad_insert")) {
            appearCurrent = true;
            appearContainer = false;
            appearSeparately = false;
            return;
        }
        hasDelayMark = false;
        appearContainer = false;
        appearSeparately = false;
        appearCurrent = false;
    }

    @Override
    public void listerNightStyle(boolean isNight) {

    }

    @Override
    public void turnChapterListener(String preChapterId, String currentChapterId) {

    }

    @Override
    public void gestureCount(boolean isDown) {

    }

    /**
     * Returns null after destroy2.
     */
    public View getBannerView() {
        return banner;
    }

    public void releaseBanner() {
        if (banner != null) {
            banner.pauseAd();
        }
    }

    public void setAdParentView(View view) {
        if (banner != null) {
            banner.setAdParentView(view);
        }
    }
    /**
     * Removing scrollRunnable before destroyAd keeps a still-queued settle runnable from running
     * after teardown. closeBanner, resumeBanner, releaseBanner, setAdParentView and setBannerStyle
     * check for null, so they do nothing afterwards.
     */
    public void destroy2() {
        if (banner != null) {
            banner.removeCallbacks(scrollRunnable);
            scrollRunnable = null;
            banner.destroyAd();
            banner.removeAllViews();
            banner = null;
        }
        BookReaderOuputManmage.instance().removeListener(this);
    }

    public void setBannerStyle(Integer readerStyle) {
        if (banner != null) {
            banner.setStyle(readerStyle);
        }
    }

}

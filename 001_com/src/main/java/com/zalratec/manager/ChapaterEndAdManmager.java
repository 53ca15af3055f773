/*
 * Builds and owns the chapter-end ad view: the constructor inflates the layout, links the root
 * touch view and the inner chapter-end view back to this manager and attaches a click listener.
 * refresh, getProgress and applyStyle then forward to the inner view, and release tears both views
 * down.
 */
package com.zalratec.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.ads.view.AdvtisementChapterEndAdView;
import com.sellaro.iaashow.R;
import com.zalratec.view.ReaderEndInterceptTouchView;

public class ChapaterEndAdManmager extends BaseAdManager {

    private View adView;
    private AdvtisementChapterEndAdView chapterEndView;
    private Context context;

    public ChapaterEndAdManmager(Context context) {
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        adView = LayoutInflater.from(context).inflate(R.layout.chapter_end_ad, null, false);

        ((ReaderEndInterceptTouchView) adView).setChapterAdManager(this);

        chapterEndView = adView.findViewById(R.id.chapter_end_view);
        // mutate gives this view its own copy of the background, so setting alpha 128 of 255 does
        // not change other views sharing that drawable.
        chapterEndView.getBackground().mutate().setAlpha(128);
        chapterEndView.setEndAdManager(this);

        chapterEndView.setOnChapterContentViewOnClickListener(new ChapterEndAdListener(this));
    }

    public void release() {
        if (chapterEndView != null) {
            chapterEndView.releaseAd();
            chapterEndView.removeAllViews();
            chapterEndView = null;
        }
        if (adView != null) {
            ((ViewGroup) adView).removeAllViews();
            adView = null;
        }
        context = null;
    }

    public View getView() {
        return adView;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Calls the inner view without a null check, so it throws once release has run.
     */
    public void refresh() {
        chapterEndView.initAd();
    }

    /**
     * Returns -1 once release has cleared the inner view.
     */
    @Override
    public float getProgress() {
        if (chapterEndView != null) {
            return chapterEndView.getReadRatio();
        }
        return -1f;
    }

    public void applyStyle(String eventParam) {
        if (chapterEndView != null) {
            chapterEndView.setStyle(eventParam);
        }
    }

    // Past half the screen the view is returned; past four fifths it is marked as fully read
    public View getAdViewForScroll(int screenHeight, int offsetY) {
        // Integer math: for screenHeight 1000, halfScreen is 500 and tsScreen 800; offset 600 sets
        // progress 1, 850 sets 2, and 400 returns null without touching progress.
        int halfScreen = (screenHeight * 1) / 2;
        int tsScreen = (screenHeight * 4) / 5;
        if (offsetY >= halfScreen) {
            if (offsetY >= tsScreen) {
                ((AdvtisementChapterEndAdView) adView).setReadProgress(2);
            } else {
                ((AdvtisementChapterEndAdView) adView).setReadProgress(1);
            }
            return adView;
        }
        return null;
    }
}

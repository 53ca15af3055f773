package com.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixneren.ads.view.AdRelativeLayout;

/**
 * The advert container of the insert page: it tells its insert view when the user touched the
 * advert, and otherwise handles touches as a plain layout.
 */
public class ReaderInterceptTouchView extends AdRelativeLayout {

    private ReaderInsertView adView;

    public ReaderInterceptTouchView(Context context) {
        super(context);
    }

    public ReaderInterceptTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderInterceptTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdView(ReaderInsertView adView) {
        this.adView = adView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && adView != null) {
            adView.touchedFlag = true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

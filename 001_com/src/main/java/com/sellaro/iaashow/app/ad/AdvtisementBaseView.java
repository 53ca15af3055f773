/*
 * Abstract RelativeLayout base for ad views that reads the pageId and autoload attributes, then
 * calls the subclass's setup. A main-looper handler drives re-showing. When the window regains
 * focus while the view is hidden and the listener allows refresh, showRunnable runs after 200 ms,
 * clears hidden and calls show once. Saving state marks the view hidden and calls stop, and
 * detaching also drops the handler and listener and calls release.
 */
package com.sellaro.iaashow.app.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sellaro.iaashow.R;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.listener.AdEventListener;

/**
 * 广告、广告基类
 */
public abstract class AdvtisementBaseView extends RelativeLayout {

    public boolean autoLoad;

    public Handler handler;
    public boolean hidden = false;
    /**
     * Rechecks focus, hidden and the refresh flag when it runs, since they can change during the
     * delay. Clearing hidden first means a second queued run will not show again.
     */
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isAd = true;
            if (adViewListener!=null){
                isAd = adViewListener.isRefreshEnabled();
            }
            if (hasWindowFocus()&&hidden&&isAd){
                if (hidden){
                    hidden=false;
                    show();
                }
                hidden =false;
            }
        }
    };

    public AdEventListener adViewListener;

    public String pageId;

    public AdvtisementBaseView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AdvtisementBaseView(Context context,  AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Called from both constructors, so setup runs before any subclass constructor body or field
     * initializer.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
               R.styleable.adviewstyle);
        pageId  = a.getString(R.styleable.adviewstyle_pageId);
        if (a.hasValue(R.styleable.adviewstyle_aad)){
            autoLoad = a.getBoolean(R.styleable.adviewstyle_aad,true);
        } else {
            autoLoad = true;
        }
        a.recycle();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        setup();
    }

    public abstract void setup();

    public void setPageId(String pageid){
    }

    /**
     * Requests an ad for pageId with -1 and no callback only when autoload is off; otherwise it
     * does nothing.
     */
    public void getAdvertisementData() {
        if (!autoLoad){
            AdManager.requestAdWithCallback(pageId, -1, null);
        }
    }


    public abstract void release();


    public abstract void stop();


    public abstract void show();


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Posts go through the main-looper handler, not the view's queue. The method returns true even
     * after detach nulls the handler, when the runnable is dropped.
     */
    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (handler != null) handler.postDelayed(action, delayMillis);
        return true;
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        if (handler != null) handler.removeCallbacks( action);
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean isAd = true;

        if (adViewListener!=null){
            isAd = adViewListener.isRefreshEnabled();
        }

        if (hasWindowFocus&&hidden&&isAd){
            postDelayed(showRunnable,200);
        } else if (!hasWindowFocus){
            removeCallbacks(showRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hidden = true;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler= null;
        release();
        adViewListener = null;
    }


    @Override
    public Parcelable onSaveInstanceState() {

        // Only the first save while visible clears the handler and calls stop; later saves just
        // keep hidden set.
        if (!hidden) {
            hidden = true;
            if (handler != null) handler.removeCallbacksAndMessages( null);
            stop();
        }
        hidden = true;
        return super.onSaveInstanceState();
    }

    public void setAdViewListener(AdEventListener adViewListener) {
        this.adViewListener = adViewListener;
    }
}

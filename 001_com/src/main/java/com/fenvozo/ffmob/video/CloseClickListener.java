package com.fenvozo.ffmob.video;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the video in VideoAdView: a tap (finger lifted) opens the ad.
 */
class CloseClickListener implements View.OnTouchListener {
    final VideoAdView view;
    final Context context;

    CloseClickListener(VideoAdView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.ad.click(context instanceof Activity ? (Activity) context : null);
        }
        return true;
    }
}

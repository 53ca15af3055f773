/*
 * Shows one native ad from NativeAdLoader as an interstitial: loadAD requests it, and on success
 * show builds a dialog holding a 300 dp wide image with a 24 dp close mark at its top end corner.
 * Every event goes to stateListener, the SecondInterstitialCallback wrapping the app's listener;
 * the constructor sets it so loadAD never finds it null.
 */
package com.fenvozo.ffmob.adapter.second.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvozo.ffmob.aggregation.ads.FullScreenAd;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialListener;
import com.fenvozo.ffmob.listener.AdStateListener;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdCallback;
import com.fenvozo.ffmob.nativead.NativeAdLoader;
import com.fenvozo.ffmob.util.DisplayUtils;

/**
 * second interstitial ad: one native ad of the ad server shown in a dialog (its image, a close
 * mark); a tap on the image opens the ad.
 */
public class SecondInterstitialAd implements FullScreenAd {
    private final Activity activity;
    private final NativeAdLoader loader;
    private AdStateListener stateListener;

    public SecondInterstitialAd(Activity activity, String appId, String adSlotId, InterstitialListener callback) {
        this.activity = activity;
        this.loader = new NativeAdLoader(activity, appId, adSlotId);
        setListener(callback);
    }

    @Override
    public void setListener(InterstitialListener listener) {
        this.stateListener = new SecondInterstitialCallback(this, listener);
    }

    @Override
    public void loadAD() {
        loader.loadAD(new NativeAdCallback() {
            @Override
            public void onAdLoaded(NatiAd ad) {
                // A dialog needs a live activity window, so an ad that arrives after the activity
                // began finishing is dropped without any event.
                if (activity.isFinishing()) {
                    return;
                }
                show(ad);
            }

            @Override
            public void onFail(int code, String msg) {
                // Only the fact of failure is passed on; the code and message are not.
                stateListener.onADFailed();
            }
        });
    }

    private void show(final NatiAd ad) {
        final Dialog dialog = new Dialog(activity);
        FrameLayout root = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        // Keeps the image's aspect ratio, so its height follows the 300 dp width.
        image.setAdjustViewBounds(true);
        Glide.with(activity).load(ad.getImg()).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports the click, opens the ad, then dismisses, which also reports
                // onADClosed through the dismiss listener.
                stateListener.onADClicked();
                ad.click(activity, 1);
                dialog.dismiss();
            }
        });
        root.addView(image, new FrameLayout.LayoutParams(DisplayUtils.dipToPx(activity, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.GRAY);
        close.setGravity(Gravity.CENTER);
        int size = DisplayUtils.dipToPx(activity, 24);
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        // Each way out, the image tap, the close mark or the back key, ends here, so onADClosed is
        // reported on every dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                stateListener.onADClosed();
            }
        });
        // The ad's display is recorded and onADPresent sent only after the dialog is on screen.
        dialog.show();
        ad.display();
        stateListener.onADPresent();
    }
}

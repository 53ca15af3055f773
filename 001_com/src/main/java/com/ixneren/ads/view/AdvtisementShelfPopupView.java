/*
 * Bookshelf popup ad slot with no views of its own. Attaching registers for events and loads. A
 * matching visible event of ad type 1 posts a ShelfPopupShowTask 2 s later, and bottomDialog holds
 * the dialog that dismissDialog closes. destroyAd dismisses a showing dialog before dropping the
 * reference.
 */
package com.ixneren.ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.dialog.ShelfBottomDialog;
import com.ixneren.reader.ui.util.UserPrefs;

/**
 * 书架弹层广告
 */

public class AdvtisementShelfPopupView extends AdvtisementBaseView {

    /**
     * Static, so one UserPrefs instance is fetched when the class loads and shared by all
     * instances.
     */
    static UserPrefs userSettings = UserPrefs.getInstance();

    ShelfBottomDialog bottomDialog;

    public AdvtisementShelfPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvtisementShelfPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdvtisementShelfPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void destroyAd() {

        // A dialog that is showing is dismissed before the reference is dropped.
        dismissDialog();
        bottomDialog = null;
    }

    @Override
    protected void onAdPaused() {

    }

    @Override
    protected void onAdResumed() {

    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        if (isDialogShowing()) {
            bottomDialog.dismiss();
        }
    }

    /**
     * False when no dialog has been set.
     */
    public boolean isDialogShowing() {
        if (bottomDialog != null) {
            return bottomDialog.isShowing();
        }

        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        super.registerEventBus(this);
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregisterEventBus(this);
    }

    @Override
    public void onEventMainThread(AdvertData event) {
        if (event != null && !TextUtils.isEmpty(event.getAdvId()) && event.getAdvId().equals(adId)) {
            if (event.isVisiable() && event.getAdType() == 1) {
                // Each matching event posts its own task with a 2000 ms delay; other ad types and
                // invisible events do nothing.
                postDelayed(new ShelfPopupShowTask(this, event), 2 * 1000);
            }
        }
    }
}

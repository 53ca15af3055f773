package com.ads.insert.actionImp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdInteractiveCallback;
import com.ixneren.reader.ui.NightModeOverlay;

/**
 * Base of an insert-position ad action. It holds the page, the slot id ("GG-n") and the three
 * views the ad is drawn into: the outer layout that is shown or hidden, the layout the ad's own
 * view goes into and the close button.
 */
public abstract class AdActionBase {

    protected Activity mActivity;
    protected String mAdvId;
    protected RelativeLayout mMainLayout;
    protected RelativeLayout mImageLayout;
    protected ImageView mClosedLayout;
    // Image options shared by every style: cached on disk, no placeholder.
    protected RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

    public AdActionBase(Activity activity, String position, RelativeLayout mainLayout,
                        RelativeLayout imageLayout, ImageView closedLayout) {
        this.mActivity = activity;
        this.mAdvId = position;
        this.mMainLayout = mainLayout;
        this.mImageLayout = imageLayout;
        this.mClosedLayout = closedLayout;
    }

    /**
     * Loads and shows the ad of advert; clicks and closes go to interactiveCallback, the load
     * outcome to actionCallback.
     */
    public abstract void action(AdvertData advert, AdInteractiveCallback interactiveCallback, AdActionCallback actionCallback);

    /**
     * Accepts a decoded image for view: the page must still be there and the bitmap usable.
     */
    protected boolean glideCompleted(ImageView view, Bitmap bitmap) {
        if (view == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        return mActivity != null && !mActivity.isFinishing();
    }

    /** Headline colour: grey by day, dim grey at night. */
    protected int getTitleColor() {
        return NightModeOverlay.isDayMode() ? Color.parseColor("#888888") : Color.parseColor("#555555");
    }

    /** Description colour: dark by day, dim grey at night. */
    protected int getDescColor() {
        return NightModeOverlay.isDayMode() ? Color.parseColor("#333333") : Color.parseColor("#555555");
    }
}

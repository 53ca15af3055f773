/*
 * Sets up an advert action on top of AdActionBase, passing the activity, advert id, container,
 * holder layout and close view straight to the base constructor. The private helper reports the
 * advert through AdvertTracker, choosing between an exposure report and a failure report by show
 * type.
 */
package com.ads.insert.adInsertAction;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.insert.actionImp.AdActionBase;
import com.ads.insert.actionImp.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdInteractiveCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.view.AdRelativeLayout;
import com.obsalio.bookreader.activity.ReaderActivity;

public class InsertAdAction extends AdActionBase {

    public InsertAdAction(Activity activity, String adId, RelativeLayout adContainerLayout, AdRelativeLayout adHolderLayout, ImageView adCloseView) {
        super(activity, adId, adContainerLayout, adHolderLayout, adCloseView);
    }

    @Override
    public void action(AdvertData advert, AdInteractiveCallback interactiveCallback, AdActionCallback actionCallback) {

    }

    // Reports the advert unless the activity is gone or is the reader; type 1 reports with a context.
    private void showAd(String adId, AdvertData advert, int showType) {
        if (advert != null && mActivity != null && !mActivity.isFinishing()) {
            if (!(mActivity instanceof ReaderActivity)) {
                // Only a show type of exactly 1 counts as an exposure; any other value, such as 0
                // or 3, goes to reportFail, which takes no activity.
                if (1 == showType) {
                    AdvertTracker.reportExposure(mActivity, adId, advert);
                } else {
                    AdvertTracker.reportFail(adId, advert);
                }
            }
        }
    }
}

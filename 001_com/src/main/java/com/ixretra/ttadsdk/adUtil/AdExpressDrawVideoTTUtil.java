package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;

import com.comm.advert.callback.ExpressDrawVideoCallback;
import com.comm.advert.model.ad.ExpressDrawVideoAd;

/**
 * The express draw (video) ad of the reader page (slot GG-31) on the Pangle SDK: loaded, rendered and
 * destroyed as {@link AdNativeExpressShowTTUtil} does.
 */
public class AdExpressDrawVideoTTUtil extends AdNativeExpressShowTTUtil {

    public void showAd(ExpressDrawVideoAd ad, Activity activity, ExpressDrawVideoCallback callback) {
        load(activity);
    }
}

/*
 * Full-screen PopupWindow that shows one AdvertData image on a solid background. Tapping the image
 * routes the ad click through AdUrlRouter and closes the popup; tapping the close view only closes
 * it. The caller's dismiss listener is wrapped in PlaqueDismissListener. show(parent) centers the
 * popup only while the Activity is not finishing.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlRouter;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PlaqueAdPopup extends PopupWindow implements View.OnClickListener {

    Activity activity;
    AdvertData advertData;

    public PlaqueAdPopup(Activity activity, AdvertData advertData, OnDismissListener listener) {
        super(activity);
        this.activity = activity;
        this.advertData = advertData;
        // Every dismissal, from the image, the close view or elsewhere, passes through the
        // wrapping listener with this popup.
        setOnDismissListener(new PlaqueDismissListener(this, listener));
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.read_night_mode_color)));
        // first and second are cast to Integer as width and height, so the pair must hold Integers
        // or a ClassCastException follows.
        Pair pair = DeviceUtils.getScreenSize();
        setWidth((Integer) pair.first);
        setHeight((Integer) pair.second);
        // A focusable popup takes input focus and key events, so the back key can dismiss it.
        setFocusable(true);

        // Inflated with no parent, so the layout root's own layout params are not applied against
        // one.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.advertise_plaque_view, null);
        setContentView(view);
        ImageView adView = (ImageView) view.findViewById(R.id.ad_plaque_image_view);
        GlideLoader.forView(adView).loadUrlDefault(advertData.getImageUrl());
        adView.setOnClickListener(this);
        View closeView = view.findViewById(R.id.adv_plaque_closed_view);
        closeView.setOnClickListener(this);
        // Focus goes to the ad image once the view is built.
        adView.requestFocus();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The click is routed first, then the popup is dismissed.
        if (id == R.id.ad_plaque_image_view) {
            AdUrlRouter.onAdvertClick(activity, advertData, null);
            dismiss();
        } else if (id == R.id.adv_plaque_closed_view) {
            dismiss();
        }
        // Tracking runs for every click, including views matching neither id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void show(View parent) {
        // Skipping a finishing Activity avoids showAtLocation on a window that is going away.
        if (this.activity != null && !this.activity.isFinishing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
}

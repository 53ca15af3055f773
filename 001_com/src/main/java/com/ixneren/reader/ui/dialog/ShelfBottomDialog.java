/*
 * A plain Dialog with a translucent theme, laid out at full width along the bottom of the screen.
 * The AdvertData given to the constructor drives everything. onCreate fills the text and image
 * from it, show reports an exposure, and onClick reports and routes a click. A null ad leaves the
 * layout defaults in place and turns every tap into a plain dismiss.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.sellaro.iaashow.R;

/**
 * Bookshelf bottom popup that shows one ad (image and text from the ad config). Tapping the ad
 * reports the click and routes it like every other ad click; the close button only dismisses.
 * The exposure is reported when the dialog shows.
 */
public class ShelfBottomDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; each use below checks for that.
     */
    private final AdvertData advertData;

    public ShelfBottomDialog(Context context, AdvertData advertData) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.advertData = advertData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shelf_bottom);
        Window window = getWindow();
        if (window != null) {
            // A transparent background, full width, content height and bottom gravity together
            // make the layout sit as a strip at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // An outside tap dismisses the dialog without reporting a click.
        setCanceledOnTouchOutside(true);

        ImageView imageView = findViewById(R.id.shelf_bottom_ad_image);
        TextView textView = findViewById(R.id.shelf_bottom_ad_text);
        if (advertData != null) {
            // The ad text is preferred, and the ad name is used when the text is empty.
            String text = !TextUtils.isEmpty(advertData.getAdText()) ? advertData.getAdText() : advertData.getAdName();
            textView.setText(text);
            String url = advertData.getImageUrl();
            // Glide loads the image asynchronously; with no URL the image view is hidden so the
            // text stands alone.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(getContext()).load(url).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // The listeners are attached even without an ad, so every tap still dismisses.
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        findViewById(R.id.shelf_bottom_ad_close).setOnClickListener(this);
    }

    @Override
    public void show() {
        // The exposure is reported after the dialog is shown, once for each call to show.
        super.show();
        if (advertData != null) {
            AdvertTracker.reportExposure(getContext(), advertData.getAdvId(), advertData);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the image and the text count as an ad click; the click is reported before it is
        // routed.
        if (v.getId() != R.id.shelf_bottom_ad_close && advertData != null) {
            AdvertTracker.reportClick(getContext(), advertData.getAdvId(), advertData);
            IntentNavigator.handleAdClick(getContext(), advertData.getAdvId(), advertData);
        }
        dismiss();
    }
}

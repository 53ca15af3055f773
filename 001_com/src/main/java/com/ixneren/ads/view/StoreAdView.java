package com.ixneren.ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.index.entity.BoardAdInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ad of a book-store board. It shows the ad's text; a Baidu native ad (carried in the ad's extra)
 * reports through the SDK's interaction listener, any other ad through its own show and click
 * listener. Each slot's exposure is reported once per exposure callback, and clicks go on to
 * adClickListener.
 */
public class StoreAdView extends FrameLayout {

    private static final String LOG_TAG = "StoreAdView";

    /** Hears clicks on the ad, with the board's slot id. */
    public OnAdClickListener adClickListener;
    private final TextView titleView;

    public StoreAdView(Context context) {
        this(context, null);
    }

    public StoreAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new ViewClickTracker(this));
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Shows the board's ad and wires its show and click reports. A null callback gets one that
     * remembers the reported slots for this view only.
     */
    public void setAdData(BoardAdInfo info, AdvertData advert, AdExposureCallback callback) {
        if (info == null || advert == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (callback == null) {
            callback = new SlotExposure();
        }
        titleView.setText(TextUtils.isEmpty(advert.getAdText()) ? advert.getAdName() : advert.getAdText());
        if (advert.getExtra() instanceof NativeResponse) {
            ((NativeResponse) advert.getExtra()).registerViewForInteraction(this,
                    Collections.<View>singletonList(this), Collections.<View>emptyList(),
                    new NativeAdInteractionListener(this, info, advert, callback));
        } else {
            final StoreAdInteractionListener listener = new StoreAdInteractionListener(this, info, advert, callback);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
            listener.onAdShow();
        }
    }

    public interface OnAdClickListener {
        void onAdClicked(View view, String advId);
    }

    /**
     * Remembers which slots were already reported as shown.
     */
    public interface AdExposureCallback {
        boolean isExposed(String advId);

        void markExposed(String advId);
    }

    private static final class SlotExposure implements AdExposureCallback {
        private final Set<String> exposed = new HashSet<>();

        @Override
        public boolean isExposed(String advId) {
            return exposed.contains(advId);
        }

        @Override
        public void markExposed(String advId) {
            exposed.add(advId);
        }
    }
}

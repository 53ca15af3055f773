package com.obsalio.bookreader.readView.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The banner slot under the reading pages (R.id.chapter_ad_bottom). The ad controller puts the
 * host's "bottom" ad view into it and shows or hides it as the ad policy decides.
 */
public class ChapterBottomAdView extends RelativeLayout {

    public ChapterBottomAdView(Context context) {
        super(context);
    }

    public ChapterBottomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChapterBottomAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The host may have no ad view to give: a null child is ignored instead of thrown on. A view
     * still held by another parent is moved here.
     */
    @Override
    public void addView(View child) {
        if (child == null) {
            return;
        }
        if (child.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) child.getParent()).removeView(child);
        }
        super.addView(child);
    }

    /**
     * Shows or hides the slot for the named ad. Only the banner names ("bottom", and "all_ad" for
     * every slot) concern this view; other names leave it as it is.
     */
    public void updateAd(String adName, boolean isVisible) {
        if ("bottom".equals(adName) || "all_ad".equals(adName)) {
            setVisibility(isVisible && getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}

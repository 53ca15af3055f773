/*
 * FrameLayout that overlays a close ImageView on its children. Every constructor calls
 * initAttributes, which reads the style attributes and then builds the close view and its gravity
 * params without adding it. The defaults are top-right, 5dp right and top margins, shown, and the
 * default icon. setCloseIsShow and each window-focus gain add or remove the close view. Removing
 * it first and re-adding it leaves it as the last, topmost child. Clicks on it go to the
 * registered OnCloseClickListener.
 */
package com.cysanor.gdt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.gdtsdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.cysanor.ad.util.AdViewUtils;

public class AdCloseGroup extends FrameLayout {
    /**
     * Code matched against CloseLocationEnum.location, where an unknown code falls back to
     * RIGHT_TOP.
     */
    private int closeLocation;
    private boolean closeIsShow;
    private ImageView closeImage;
    private int closeIconRes;
    private FrameLayout.LayoutParams closeParams;
    private int rightMargin;
    private int leftMargin;
    private int topMargin;
    private int bottomMargin;
    private OnCloseClickListener closeClickListener;
    private String advId = "";


    /**
     * Returns the largest measured width among the children, or 0 when there are none. The value
     * only reflects a completed measure pass.
     */
    private int getMaxChildWidth() {
        int childCount = getChildCount();
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getMeasuredWidth() > maxWidth)
                maxWidth = childView.getMeasuredWidth();

        }
        return maxWidth;
    }


    public interface OnCloseClickListener {
        public void onCloseClick();
    }


    /**
     * An inner, non-static class, so each click reads the current closeClickListener and a
     * listener set after construction still takes effect.
     */
    public class CloseButtonClickListener implements OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // With no listener registered, the click is only tracked.
            if (null != closeClickListener) {

                closeClickListener.onCloseClick();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public OnCloseClickListener getOnCloseClickListener() {
        return closeClickListener;
    }

    public AdCloseGroup(Context context) {
        super(context);
        initAttributes(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Removing before adding prevents adding a view that already has a parent, and moves the
        // close view to the end of the child list so it draws above the ad content.
        if (closeIsShow && closeImage != null && hasWindowFocus) {
            try {
                removeView(closeImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addView(closeImage, closeParams);
        } else {
            // When hidden, the close view is removed again on each focus gain; removing a view
            // that is not a child does nothing.
            if (!closeIsShow && closeImage != null && hasWindowFocus) {
                removeView(closeImage);
            }
        }
    }


    public void setAdvId(final String advId) {
        this.advId = advId;
    }

    /**
     * Same add/remove logic as the focus handler, applied immediately without waiting for window
     * focus.
     */
    public void setCloseIsShow(boolean isShow) {
        this.closeIsShow = isShow;
        if (closeIsShow && closeImage != null) {
            try {
                removeView(closeImage);
            } catch (Exception ignored) {
                // DO NOTHING.
            }
            addView(closeImage, closeParams);
        } else {
            if (!closeIsShow && closeImage != null) {
                removeView(closeImage);
            }
        }
        // postInvalidate queues a redraw and can be called from any thread.
        postInvalidate();
    }

    /**
     * closeImage exists once any constructor has run, because initAttributes always calls
     * initCloseView.
     */
    public void setColseIcon(@DrawableRes int closeRes) {
        this.closeIconRes = closeRes;
        closeImage.setImageResource(closeIconRes);
    }

    public void setOnCloseClickListener(OnCloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;

    }


    /**
     * attrs is null for the one-argument constructor, so every value below falls back to its
     * default. The TypedArray is recycled in finally, and initCloseView runs afterwards so it sees
     * the values just read.
     */
    public void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.AdColseGroup);

            closeLocation = typedArray.getInt(R.styleable.AdColseGroup_closeLocation, 0);
            // Right and top margins default to 5dp, and left and bottom margins default to 0.
            rightMargin = typedArray.getDimensionPixelSize(R.styleable.AdColseGroup_adCloseRightMargin, AdViewUtils.dpToPx(getContext(), 5));

            leftMargin = typedArray.getDimensionPixelSize(R.styleable.AdColseGroup_adCloseLeftMargin, 0);
            topMargin = typedArray.getDimensionPixelSize(R.styleable.AdColseGroup_adCloseTopMargin, AdViewUtils.dpToPx(getContext(), 5));
            bottomMargin = typedArray.getDimensionPixelSize(R.styleable.AdColseGroup_adCloseButtomMargin, 0);
            closeIsShow = typedArray.getBoolean(R.styleable.AdColseGroup_closeIsShow, true);
            closeIconRes = typedArray.getResourceId(R.styleable.AdColseGroup_closeIcon, R.drawable.ad_banner_close);

        } finally {
            if (null != typedArray)
                typedArray.recycle();
        }
        initCloseView();

    }

    public AdCloseGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public AdCloseGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(attrs);
    }

    public void initCloseView() {
        closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gravity ORs the enum's horizontal and vertical rules, so closeLocation 1 gives RIGHT |
        // BOTTOM.
        closeParams.gravity = CloseLocationEnum.getLoacationEnum(closeLocation).rule[0] | CloseLocationEnum.getLoacationEnum(closeLocation).rule[1];
        closeParams.rightMargin = rightMargin;
        closeParams.topMargin = topMargin;
        closeParams.leftMargin = leftMargin;


        closeParams.bottomMargin = bottomMargin;

        closeImage = new ImageView(getContext());

        closeImage.setImageResource(closeIconRes);
        closeImage.setId(R.id.ad_close_id);
        // FIT_XY with adjustViewBounds sizes the wrap_content button from the icon drawable.
        closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        closeImage.setAdjustViewBounds(true);
        closeImage.setOnClickListener(new CloseButtonClickListener());

    }


    /**
     * Maps the closeLocation attribute code to a horizontal and vertical gravity pair, stored in
     * rule.
     */
    public enum CloseLocationEnum {
        RIGHT_TOP(0, Gravity.RIGHT, Gravity.TOP),
        RIGHT_BUTTOM(1, Gravity.RIGHT, Gravity.BOTTOM),
        LEFT_TOP(2, Gravity.LEFT, Gravity.TOP),
        LEFT_BUTTOM(3, Gravity.LEFT, Gravity.BOTTOM);


        private int[] rule;
        private int location;

        CloseLocationEnum(int location, int... rule) {
            this.location = location;
            this.rule = rule;
        }

        /**
         * Linear search over the values. Any code outside 0–3 returns RIGHT_TOP, so the gravity is
         * always set.
         */
        public static CloseLocationEnum getLoacationEnum(int location) {
            for (CloseLocationEnum locationEnum : CloseLocationEnum.values()) {
                if (location == locationEnum.location)
                    return locationEnum;
            }
            return RIGHT_TOP;
        }
    }

}

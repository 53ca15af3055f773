/*
 * Builds a fixed-height title bar entirely in code: a spacer the height of the status bar on top,
 * then a content row holding a centred title, a left text label, one left action and up to four
 * right actions, plus an optional custom view and a lazily created hint button. Every setter that
 * shows, hides or changes a side action calls updateLayout. updateLayout re-reads the side widths
 * and resizes the title or custom view so it does not run under the side actions. Clicks on all
 * child views arrive at this view's onClick, which maps them to the listener's callbacks and then
 * reports the click to the analytics auto-track helper.
 */
package com.ixneren.reader.ui.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.StatusBarUtil;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带标题栏的view，左右两侧可显示按钮或者图标
 */
public class BookShelfTitleView extends RelativeLayout implements View.OnClickListener {
    /**
     * Height of the content row only; the view's own height is this plus statusBarHeight.
     */
    private int titleBarHeight;
    private int screenWidth;
    /**
     * Stays 0 below KitKat, so no spacer is added and the content row sits at the top.
     */
    private int statusBarHeight;

    /**
     * Set from the padding resource and then replaced with 3 dp in init, so only rightPadding
     * keeps the resource value; both feed updateLayout as the minimum space reserved on each side.
     */
    private int leftPadding;

    private int rightPadding;

    private int titleTextColor;

    private int titleTextSize;

    private RelativeLayout contentLayout;

    private ImageTextView leftView;

    /**
     * Chained from right to left: rightView hugs the parent's right edge and each later view is
     * LEFT_OF the previous one; their click indexes are 0 to 3 in that order.
     */
    private ImageTextView rightView, right2View, right3View, right4View;

    private TextView titleView, leftTextView;

    /**
     * customParams stays null until setCustomView runs, and updateLayout skips the custom view
     * until then.
     */
    private RelativeLayout.LayoutParams titleParams, leftTextParams, customParams;

    private View customView;
    private View statusBarView;

    private TitleBarClickListener titleBarListener;

    private ImageView arrowView;

    private TextView hintView;

    /**
     * True lays the custom view out symmetrically around the centre; false left-aligns it after
     * the left actions.
     */
    private boolean centerTitle = true;

    /**
     * Order matters: the dimensions are read first, then the spacer is added, then the view's own
     * size is set, and the content row goes in last. The children are built only after
     * contentLayout exists because initViews adds them to it.
     */
    private void init(Context context) {
        centerTitle = true;
        Resources res = context.getResources();
        titleBarHeight = res.getDimensionPixelOffset(R.dimen.dp_50);
        screenWidth = DeviceUtils.getScreenSize().first;

        leftPadding = rightPadding = res.getDimensionPixelSize(R.dimen.title_bar_search_padding_lr);
        titleTextColor = res.getColor(com.example.kwad.R.color.color_title_bar_txt);
        titleTextSize = res.getDimensionPixelSize(R.dimen.title_bar_title_size);

        ViewGroup.LayoutParams params = getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DeviceUtils.getStatusBarHeight();
            statusBarView = new View(context);
            addView(statusBarView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            if (StatusBarUtil.isFallbackApplied()) {
                // Adds a translucent black tint (alpha 30 of 255) behind the status bar only when
                // StatusBarUtil reports its fallback as applied.
                statusBarView.setBackgroundColor(Color.argb(30, 0, 0, 0));
            }
        }

        if (params == null) {
            // Width is the full screen width and height covers both rows, e.g. 150 + 72 = 222 px
            // for a 150 px bar under a 72 px status bar.
            params = new ViewGroup.LayoutParams(screenWidth, titleBarHeight + statusBarHeight);
        } else {
            params.width = screenWidth;
            params.height = titleBarHeight + statusBarHeight;
        }
        setLayoutParams(params);
        setBackgroundResource(com.example.kwad.R.color.white);
        leftPadding = DeviceUtils.dipToPx(3);
        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);
        // The top margin pushes the content row below the status bar spacer instead of overlapping
        // it.
        param1.setMargins(0, statusBarHeight, 0, 0);
        contentLayout.setPadding(leftPadding, 0, rightPadding, 0);
        addView(contentLayout, param1);
        initViews();
    }


    public BookShelfTitleView(Context context) {
        this(context, null);
    }

    public BookShelfTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookShelfTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Ids are set before the children are added because the RelativeLayout rules refer to them:
     * right2 to right4 are placed LEFT_OF by id, and the hint view is placed RIGHT_OF
     * title_left_view. All action views start GONE until a setter shows them.
     */
    private void initViews() {
        leftView = new ImageTextView(getContext());
        leftView.setId(R.id.title_left_view);
        leftView.setVisibility(GONE);
        leftView.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, titleBarHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentLayout.addView(leftView, params);

        rightView = new ImageTextView(getContext());
        rightView.setId(R.id.title_right_view);
        rightView.setVisibility(GONE);
        rightView.setOnClickListener(this);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, titleBarHeight);
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(rightView, param2);

        right2View = new ImageTextView(getContext());
        right2View.setId(R.id.title_right_view_2);
        right2View.setVisibility(GONE);
        right2View.setOnClickListener(this);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, titleBarHeight);
        param3.addRule(RelativeLayout.LEFT_OF, R.id.title_right_view);
        param3.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(right2View, param3);

        right3View = new ImageTextView(getContext());
        right3View.setId(R.id.title_right_view_3);
        right3View.setVisibility(GONE);
        right3View.setOnClickListener(this);
        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, titleBarHeight);
        param4.addRule(RelativeLayout.LEFT_OF, R.id.title_right_view_2);
        param4.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(right3View, param4);

        right4View = new ImageTextView(getContext());
        right4View.setId(R.id.title_right_view_4);
        right4View.setVisibility(GONE);
        right4View.setOnClickListener(this);
        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, titleBarHeight);
        param5.addRule(RelativeLayout.LEFT_OF, R.id.title_right_view_3);
        param5.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(right4View, param5);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setTextColor(titleTextColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Until updateLayout runs, one bar height is reserved on each side; with a 1080 px screen
        // and a 150 px bar the title is 780 px wide.
        titleParams = new RelativeLayout.LayoutParams(screenWidth - titleBarHeight * 2, titleBarHeight);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(titleView, titleParams);

        leftTextView = new TextView(getContext());
        // Unlike the action views, this label is left visible but empty, and with no horizontal
        // rule it sits at the row's left edge.
        leftTextView.setId(R.id.title_left_text_view);
        leftTextView.setOnClickListener(this);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        leftTextView.setTextColor(titleTextColor);
        leftTextView.setGravity(Gravity.CENTER);
        leftTextView.setSingleLine(true);
        leftTextView.setEllipsize(TextUtils.TruncateAt.END);
        leftTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, titleBarHeight);
        leftTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(leftTextView, leftTextParams);
    }


    /**
     * Every show-style setter follows the same steps: it fills in the view, makes it VISIBLE, then
     * calls updateLayout so the title width accounts for the new side width.
     */
    public void setLeftAction(int drawable, String text) {
        if (leftView != null) {
            leftView.setAction(drawable, text);
            leftView.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setRight2Action(int drawable, String text) {
        if (right2View != null) {
            right2View.setIconText(drawable, text);
            right2View.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setRight3Action(int drawable, String text) {
        if (right3View != null) {
            right3View.setIconText(drawable, text);
            right3View.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setRightAction(int drawable, String text) {
        if (rightView != null) {
            rightView.setIconText(drawable, text);
            rightView.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    /**
     * 获取标题内容
     */
    public String getTitle() {
        if (titleView != null) {
            // Surrounding whitespace is trimmed, so a title of "  Shelf " reads back as "Shelf".
            return titleView.getText().toString().trim();
        } else {
            return "";
        }
    }

    public TextView getmLeftTitleView() {
        return leftTextView;
    }

    /**
     * Both left views report through onLeftClicked, and the right actions report their index
     * through onTabSelected.
     */
    public interface TitleBarClickListener {
        void onTabSelected(int pos);

        void onLeftClicked();

        void onHintClicked();
    }

    /**
     * No-op implementation, so callers can override only the callbacks they need.
     */
    public static class TitleBarClickAdapter implements TitleBarClickListener {
        @Override
        public void onTabSelected(int pos) {

        }


        @Override
        public void onLeftClicked() {

        }

        @Override
        public void onHintClicked() {
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (titleBarListener != null) {
            if (v == leftView) {
                titleBarListener.onLeftClicked();
            } else if (v == leftTextView) {
                titleBarListener.onLeftClicked();
            } else if (v == rightView) {
                titleBarListener.onTabSelected(0);
            } else if (v == right2View) {
                titleBarListener.onTabSelected(1);
            } else if (v == right3View) {
                titleBarListener.onTabSelected(2);
            } else if (v == right4View) {
                titleBarListener.onTabSelected(3);
            } else if (v == hintView) {
                titleBarListener.onHintClicked();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every child, including the spacer and the content row, and drops the listener
        // when the view leaves the window.
        removeAllViews();
        titleBarListener = null;
    }

    /**
     * Resolves the string resource and reuses setLeftTitle, which shows leftView and lays the bar
     * out again.
     */
    public void setLeftText(int resId) {
        if (leftView != null) {
            setLeftTitle(getContext().getString(resId));
        }
    }

    public void setLeftTitle(String title) {
        if (leftView != null) {
            leftView.setActionText(title, true);
            leftView.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setLeftTitle2(String title) {
        if (leftView != null) {
            leftView.setActionShow2(title);
            leftView.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setLeftTitleColor(int color) {
        if (leftTextView != null) {
            leftTextView.setTextColor(color);
        }
    }

    public void setLeftVisibility(int visibility) {
        // Layout is recomputed only when the visibility actually changes; repeated calls with the
        // same value do nothing.
        if (leftView != null && visibility != leftView.getVisibility()) {
            leftView.setVisibility(visibility);
            updateLayout();
        }
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        titleBarListener = listener;
    }

    public void setRight2Text(int drawable) {
        if (right2View != null) {
            right2View.setIconText(drawable, "");
            right2View.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setRight2Visibility(int visibility) {
        if (right2View != null) {
            if (right2View.getVisibility() != visibility) {
                right2View.setVisibility(visibility);
                updateLayout();
            }
        }
    }

    public void setRight3Text(int drawable) {
        if (right3View != null) {
            right3View.setIconText(drawable, null);
            right3View.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setRight3Visibility(int visibility) {
        if (right3View != null) {
            if (right3View.getVisibility() != visibility) {
                right3View.setVisibility(visibility);
                updateLayout();
            }
        }
    }

    public void setRight4Visibility(int visibility) {
        if (right4View != null) {
            if (right4View.getVisibility() != visibility) {
                right4View.setVisibility(visibility);
                updateLayout();
            }
        }
    }

    public void setRightCancleText(String text) {
        if (rightView != null) {
            rightView.setActionText(text, true);
            rightView.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setRightNormalText(String text) {
        if (rightView != null) {
            rightView.setActionText(text, false);
            rightView.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setRightText(int resId) {
        // Resolves the resource, then goes through the String overload, which passes 0 as the
        // drawable.
        setRightText(getContext().getString(resId));
    }

    public void setRightVisibility(int visibility) {
        if (rightView != null) {
            if (rightView.getVisibility() != visibility) {
                rightView.setVisibility(visibility);
                updateLayout();
            }
        }
    }

    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTitleColor(int titleColor) {
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    public void setRightText(String text) {
        if (rightView != null) {
            rightView.setIconText(0, text);
            rightView.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * Reserves the wider of the two sides on both sides so the title stays centred. Example with a
     * 1080 px screen, leftPadding 9, rightPadding 30, leftView 100 and rightView plus right2View
     * 80 each: left = 109, right = 190, and the title is 1080 - 2 * 190 - 20 = 680 px wide.
     */
    private void updateLayout() {
        int leftWidth = leftPadding;
        int rightWidth = rightPadding;
        if (leftView != null && leftView.getVisibility() == VISIBLE) {
            // getWidth reports the size from the last layout pass, so a view that was just made
            // visible and has not been laid out yet adds 0 here.
            leftWidth += leftView.getWidth();
        }
        if (rightView != null && rightView.getVisibility() == VISIBLE) {
            rightWidth += rightView.getWidth();
        }
        if (right2View != null && right2View.getVisibility() == VISIBLE) {
            rightWidth += right2View.getWidth();
        }
        if (right3View != null && right3View.getVisibility() == VISIBLE) {
            rightWidth += right3View.getWidth();
        }
        if (right4View != null && right4View.getVisibility() == VISIBLE) {
            rightWidth += right4View.getWidth();
        }
        if (leftTextView != null && leftTextView.getVisibility() == VISIBLE) {
            leftWidth = leftWidth + leftTextView.getWidth();
        }

        // Uses the wider side for both margins, which keeps a centred title clear of whichever
        // side is larger.
        int widthWithPaddings = Math.max(leftWidth, rightWidth);
        if (titleView != null) {
            titleParams.width = screenWidth - widthWithPaddings * 2 - 20;
            titleView.setLayoutParams(titleParams);
        }
        if (customView != null && customParams != null) {
            if (centerTitle) {
                customParams.width = screenWidth - widthWithPaddings * 2 - 20;
            } else {
                // Left-aligned mode subtracts each side once; with the same numbers the width is
                // 1080 - 109 - 190 - 20 = 761 and leftMargin is 109.
                customParams.width = screenWidth - leftWidth - rightWidth - 20;
                // Taken only when no right action is visible: if the left side is wider than
                // rightPadding, the right padding is subtracted a second time, e.g. 1080 - 109 -
                // 30 - 20 - 30 = 891.
                if (rightWidth == rightPadding && leftWidth > rightPadding) {
                    customParams.width = customParams.width - rightPadding;
                }

                customParams.leftMargin = leftWidth;
            }
            customView.setLayoutParams(customParams);
        }
    }

    /**
     * 隐藏箭头
     */
    public void hideArrow() {
        if (arrowView != null) {
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * Non-null only between startHintAnimation and stopHintAnimation, so it also acts as the guard
     * against starting a second shake.
     */
    ObjectAnimator hintAnimator;

    public void startHintAnimation() {
        if (hintAnimator != null) {
            return;
        } else {
            // Shakes the hint sideways by 15 px in both directions, twice, over 2.5 seconds,
            // ending at zero offset.
            hintAnimator = ObjectAnimator.ofFloat(hintView,
                    TRANSLATION_X, 0, -15, 0, 15, 0, -15, 0, 15, 0);
            hintAnimator.setDuration(2500);
            hintAnimator.addListener(new BannerHideClickListener(this));
            hintAnimator.start();
        }
    }

    /**
     * end() jumps to the final keyframe, which puts the offset back at 0. Clearing the field lets
     * startHintAnimation run again.
     */
    public void stopHintAnimation() {
        if (hintAnimator != null) {
            hintAnimator.end();
            hintAnimator.cancel();
            hintAnimator.removeAllListeners();
            hintAnimator = null;
        }
        if (hintView != null) {
            hintView.clearAnimation();
        }
    }

    /**
     * 自定义标题或者搜索框
     */
    public void setCustomView(View view, boolean isSearch, boolean isAutoLocationCenter) {
        // Replaces any earlier custom view and removes the title from the row. titleView stays
        // assigned, so setTitle still updates a view that is no longer shown.
        if (customView != null) {
            contentLayout.removeView(customView);
        }
        centerTitle = isAutoLocationCenter;
        customView = view;
        contentLayout.removeView(titleView);
        // The starting width matches the title's default; updateLayout below resizes it from the
        // current side widths.
        customParams = new RelativeLayout.LayoutParams(screenWidth - titleBarHeight * 2, titleBarHeight);
        if (isAutoLocationCenter) {
            customParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            customParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            customParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // With isSearch true the custom view gets the full bar height; otherwise it gets the
        // search-height dimension.
        if (isSearch) {
            customParams.height = titleBarHeight;
        } else {
            customParams.height = getResources().getDimensionPixelSize(R.dimen.title_bar_search_height);
        }

        contentLayout.addView(customView, customParams);
        updateLayout();
    }

    public void setLeftIconText(int imgRes, String text) {
        if (leftView != null) {
            leftView.setIconText(imgRes, text);
            leftView.setVisibility(VISIBLE);
            updateLayout();
        }
    }

    /**
     * The hint view is created once and reused on later calls, which only change its text and show
     * it again. It sits 10 dp to the right of the left action, and its clicks reach onHintClicked.
     */
    public void showHint(String text) {
        if (hintView == null) {
            hintView = new TextView(getContext());
            hintView.setBackgroundResource(R.drawable.bg_btn_theme_solid);
            hintView.setPadding(
                    DeviceUtils.dipToPx(15), DeviceUtils.dipToPx(3),
                    DeviceUtils.dipToPx(15), DeviceUtils.dipToPx(3)
            );
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            hintView.setTextColor(getContext().getResources().getColor(com.example.kwad.R.color.white));
            hintView.setGravity(Gravity.CENTER);
            hintView.setOnClickListener(this);
            RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hintParams.addRule(RelativeLayout.CENTER_VERTICAL);
            hintParams.addRule(RelativeLayout.RIGHT_OF, R.id.title_left_view);
            hintParams.setMargins(DeviceUtils.dipToPx(10), 0, 0, 0);
            contentLayout.addView(hintView, hintParams);
        }
        hintView.setText(text);
        hintView.setVisibility(VISIBLE);
    }

    public void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
    }

    public void setRight4Action(int drawable, String text) {
        if (right4View != null) {
            right4View.setIconText(drawable, text);
            right4View.setVisibility(VISIBLE);
            updateLayout();
        }
    }

}

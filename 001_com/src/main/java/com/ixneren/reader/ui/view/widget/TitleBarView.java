package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 标题栏：左侧返回图标，中间标题或自定义view，右侧文字按钮
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private View centerView;

    private int barHeight;
    private int sidePadding;
    private boolean statusBarAdjusted;

    /**
     * Only one listener is active; each setter clears the other kinds.
     */
    private TitleBarListener titleBarListener;
    private TitleBarClickListener titleBarClickListener;
    private TabTitleBarListener tabTitleBarListener;
    private onTitleBarClickListener rightClickListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The back icon and the right button start GONE and appear once a setter gives them content.
     */
    private void init(Context context) {
        Resources res = context.getResources();
        barHeight = res.getDimensionPixelSize(R.dimen.dp_50);
        sidePadding = res.getDimensionPixelSize(R.dimen.title_bar_search_padding_lr);
        int textColor = res.getColor(R.color.color_title_bar_txt);
        setBackgroundResource(R.color.white);
        // Layouts give the bar wrap_content or a fixed height; it is never lower than dp_50.
        setMinimumHeight(barHeight);

        // the back icon with its word beside it
        leftView = new TextView(context);
        leftView.setId(R.id.title_left_view);
        leftView.setText("返回");
        leftView.setTextColor(textColor);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(sidePadding, 0, sidePadding, 0);
        leftView.setVisibility(GONE);
        leftView.setOnClickListener(this);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(leftView, leftParams);

        rightView = new TextView(context);
        rightView.setId(R.id.title_right_view);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(sidePadding, 0, sidePadding, 0);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rightView.setTextColor(textColor);
        rightView.setVisibility(GONE);
        rightView.setOnClickListener(this);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(rightView, rightParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.title_bar_title_size));
        titleView.setTextColor(textColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The side margins keep a centred title clear of the back icon and the right button.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParams.leftMargin = barHeight;
        titleParams.rightMargin = barHeight;
        addView(titleView, titleParams);
    }

    /**
     * A wrap_content bar is one bar high; its full-height children would otherwise stretch it
     * over the whole space its parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(barHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * 获取标题内容，去掉首尾空白
     */
    public String getTitle() {
        return titleView.getText().toString().trim();
    }

    public TextView getmTitleView() {
        return titleView;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftDrawable(int resId) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        leftView.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    /**
     * colorRes is a colour resource id, not a colour value.
     */
    public void setRightText(String text, int colorRes) {
        rightView.setTextColor(getResources().getColor(colorRes));
        setRightText(text);
    }

    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    /**
     * Puts a custom view, such as a search box, in place of the title. A centred view keeps the
     * title's side margins; otherwise it starts right of the back icon and fills the bar up to
     * the right button. isSearch gives the full bar height, else the search box height is used.
     */
    public void setCenterView(View view, boolean isSearch, boolean isAutoLocationCenter) {
        if (centerView != null) {
            removeView(centerView);
        }
        centerView = view;
        titleView.setVisibility(GONE);
        int height = isSearch ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDimensionPixelSize(R.dimen.title_bar_search_height);
        RelativeLayout.LayoutParams params;
        if (isAutoLocationCenter) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.leftMargin = barHeight;
            params.rightMargin = barHeight;
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.title_left_view);
            params.addRule(RelativeLayout.LEFT_OF, R.id.title_right_view);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = sidePadding;
        }
        addView(view, params);
    }

    /**
     * An empty bgColor keeps the current background. The colour resource tints the title, the
     * right button and the back icon.
     */
    public void setBarColors(String bgColor, int colorRes) {
        if (!TextUtils.isEmpty(bgColor)) {
            setBackgroundColor(Color.parseColor(bgColor));
        }
        int color = getResources().getColor(colorRes);
        titleView.setTextColor(color);
        rightView.setTextColor(color);
        leftView.setTextColor(color);
        leftView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    /**
     * For pages drawn under a translucent status bar: the bar grows by the status bar height and
     * its content moves below it. A second call changes nothing.
     */
    public void adjustForStatusBar() {
        if (statusBarAdjusted) {
            return;
        }
        statusBarAdjusted = true;
        int statusBarHeight = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            setLayoutParams(params);
        }
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setOnTitleBarClickListener(TitleBarListener listener) {
        clearListeners();
        titleBarListener = listener;
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        clearListeners();
        titleBarClickListener = listener;
    }

    public void setOnTitleBarClickListener(TabTitleBarListener listener) {
        clearListeners();
        tabTitleBarListener = listener;
    }

    public void setOnTitleBarClickListener(onTitleBarClickListener listener) {
        clearListeners();
        rightClickListener = listener;
    }

    private void clearListeners() {
        titleBarListener = null;
        titleBarClickListener = null;
        tabTitleBarListener = null;
        rightClickListener = null;
    }

    /**
     * The back icon reports a back click and the right button reports index 0, each in the form
     * of the listener that was set.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == leftView) {
            if (titleBarListener != null) {
                titleBarListener.onBackClick();
            } else if (titleBarClickListener != null) {
                titleBarClickListener.onBack();
            } else if (tabTitleBarListener != null) {
                tabTitleBarListener.onBackClick();
            }
        } else if (v == rightView) {
            if (titleBarListener != null) {
                titleBarListener.onRightClick(0);
            } else if (titleBarClickListener != null) {
                titleBarClickListener.onTitleRightClick();
            } else if (tabTitleBarListener != null) {
                tabTitleBarListener.onTabClick(0);
            } else if (rightClickListener != null) {
                rightClickListener.onRightClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Listener with empty callbacks, so a page overrides only what it needs. Pages name the same
     * click differently: a back click also reaches onBack and onLeftClick, and a right click
     * (by index) also reaches onRightButtonClick, onActionClick, onMenuClick and onMenuSelected,
     * unless onBackClick or onRightClick is overridden.
     */
    public abstract static class TitleBarListener {

        public void onBackClick() {
            onBack();
            onLeftClick();
        }

        public void onBack() {
        }

        public void onLeftClick() {
        }

        public void onRightClick(int index) {
            onRightButtonClick(index);
            onActionClick(index);
            onMenuClick(index);
            onMenuSelected(index);
        }

        public void onRightButtonClick(int index) {
        }

        public void onActionClick(int index) {
        }

        public void onMenuClick(int index) {
        }

        public void onMenuSelected(int index) {
        }

        /**
         * Title items and tabs; this bar has none, so these are only called by pages that add
         * their own.
         */
        public void onTitleItemClick(int index) {
        }

        public void onTabClick(int index) {
        }

        public void onTabSelected(int index) {
        }
    }

    public interface TitleBarClickListener {
        void onBack();

        void onTitleItemClick(int item);

        void onTitleRightClick();
    }

    public interface TabTitleBarListener {
        void onTabClick(int id);

        void onBackClick();

        void onExtraClick();
    }

    public interface onTitleBarClickListener {
        void onRightClick();
    }
}

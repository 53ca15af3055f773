/*
 * Shows the reader's loading, no-network and no-data states in one inflated layout that holds a
 * progress bar, an icon and two message lines. showState maps a type string to a branch that
 * either shows the spinner or replaces it with an icon, using a default icon when none is given.
 * It then sets both messages, hiding any empty one, and tints the icon and text from StyleManager.
 * hideAll hides everything, and clearViews drops the view references, after which the other
 * methods cannot run.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载阅读器的  加载中，错误，没有数据
 */

public class LoadEmptyView extends ConstraintLayout {
    private TextView message1View;
    private TextView message2View;
    private ImageView iconView;
    private ProgressBar progressBar;
    /**
     * Records the last type passed to showState.
     */
    private String currentType;

    /**
     * Source-retained string constants, so lint can restrict showState's type argument to these
     * four values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({EmptyType.SHOW_LOAD, EmptyType.NO_NET, EmptyType.NO_DATA2, EmptyType.NO_DATA})
    public @interface EmptyType {
        String SHOW_LOAD = "SHOW_LOAD";
        String NO_NET = "NO_NET";
        String NO_DATA2 = "NO_DATA2";
        String NO_DATA = "NO_DATA";
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bookread_slide_default, this, true);
        progressBar = findViewById(R.id.pb_load);
        iconView = findViewById(R.id.iv_load_end);
        message1View = findViewById(R.id.tv_loadorend_hint);
        message2View = findViewById(R.id.tv_loadorend_hint2);
    }

    /**
     * The icon is made INVISIBLE rather than GONE, so it keeps its layout space while the spinner
     * shows.
     */
    private void showLoading() {
        progressBar.setVisibility(VISIBLE);
        iconView.setVisibility(INVISIBLE);
    }

    /**
     * Sets a 20dp top margin on the first message's layout params; only the NO_DATA2 branch uses
     * this.
     */
    private void adjustMessageMargin() { //文字的 top
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) message1View.getLayoutParams();
        layoutParams.topMargin = ViewUtils.dpToPx(20);
    }

    /**
     * Hides the spinner and shows the given icon in its place.
     */
    private void setIcon(int iconResId) {

        progressBar.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(iconResId);

    }

    /**
     * Null or empty text hides the line, so an absent message takes no space; setMessage2 follows
     * the same rule.
     */
    private void setMessage1(String message1) {
        if (TextUtils.isEmpty(message1)) {
            message1View.setVisibility(GONE);
        } else {
            message1View.setVisibility(VISIBLE);
            message1View.setText(message1);
        }
    }

    private void setMessage2(String message2) {
        if (TextUtils.isEmpty(message2)) {
            message2View.setVisibility(GONE);
        } else {
            message2View.setVisibility(VISIBLE);
            message2View.setText(message2);
        }
    }

    public void hideAll() {
        this.progressBar.setVisibility(GONE);
        iconView.setVisibility(GONE);
        message1View.setVisibility(GONE);
        message2View.setVisibility(GONE);
    }

    /**
     * Only these three are nulled, and any later showState, hideAll or applyTextColors call
     * dereferences them, so this call must come last.
     */
    public void clearViews() {
        this.progressBar = null;
        iconView = null;
        message1View = null;
    }

    public LoadEmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoadEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 要显示的状态类型
     */
    public void showState(@EmptyType String type, int iconId, String msg1, String msg2) {

        // The string type is first mapped to a case number. A type outside the four constants
        // keeps -1, so the icon and spinner stay as they were and only the messages and colours
        // change. A null type throws NullPointerException from the string switch.
        currentType = type;
        int fixType = -1;
        switch (type) {
            case EmptyType.NO_DATA:
                fixType = 0;
                break;
            case EmptyType.NO_NET:
                fixType = 1;
                break;
            case EmptyType.NO_DATA2:
                fixType = 2;
                break;
            case EmptyType.SHOW_LOAD:
                fixType = 3;
                break;
        }
        switch (fixType) {
            case 0:
            case 1:
                // NO_DATA and NO_NET share the same default icon, and an id of 0 or below selects
                // it.
                if (iconId <= 0) { //图标要么不传 要么 有一个就显示
                    iconId = R.drawable.default_state_no_data_read;
                }
                setIcon(iconId);

                break;
            case 2:
                if (iconId <= 0) {
                    iconId = R.drawable.read_no_data_icon;
                }
                setIcon(iconId);
                adjustMessageMargin();
                break;
            case 3:
                // Loading shows the spinner and fills an empty first message with a default
                // loading text.
                showLoading();
                if (TextUtils.isEmpty(msg1)) {
                    msg1 = "正在加载...";
                }
                break;
        }

        // These run for every type, so passing null for msg2 hides the second line.
        setMessage1(msg1);
        setMessage2(msg2);
        int fontColor = StyleManager.instance().getReaderFontColor(getContext());
        int iconColor = StyleManager.instance().getNOReaderFontColor(getContext());
        String theme = StyleManager.instance().getCurrentStyle();

        applyTextColors(theme, fontColor, iconColor);
    }

    public void applyTextColors(String themeName, int fontColor, int iconColor) {

        // Tints whatever drawable the icon holds, including one left from an earlier state, and
        // the second message gets the icon colour rather than the font colour.
        Drawable colorDrawable = ViewUtils.tintDrawable(iconView.getDrawable(), iconColor);

        iconView.setImageDrawable(colorDrawable);
        message1View.setTextColor(fontColor);
        message2View.setTextColor(iconColor);
    }
}

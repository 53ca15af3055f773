/*
 * Drives the two tab titles and the sliding underline of the side panel. It keeps the current
 * mode, computes the underline's two left offsets on the first measure, and animates between them
 * whenever switchMode runs, whether from a title click or a page change in the bound ViewPager.
 * The calls must come in order: construct, bindPager, then layoutIndicatorIfPending from the
 * host's onMeasure; only after that does switchMode do anything. release detaches the listeners
 * and sets the views to null.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.animation.ValueAnimator;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obsalio.bookreaderlibrary.R;

public class TabIndicatorController {

    ViewPager pager;
    private TabPageChangeListener pageChangeListener;
    private boolean pendingLayout = false;

    private int normalColor;
    private int selectedColor;
    private TextView titleOne;
    private TextView titleTwo;
    private View indicatorView;


    /**
     * Left margins for the underline: index 0 places it under the first title and index 1 under
     * the second. The array stays null until the first measure.
     */
    private int[] indicatorPositions;

    /**
     * Package-visible so that the click and page listeners can compare against mode. Catalogue is
     * 1 and bookmark is 0, which differs from the ViewPager pages (catalogue on page 0, bookmark
     * on page 1).
     */
    static int MODE_CATALOGUE = 1;
    static int MODE_BOOKMARK = 0;
    int mode = MODE_CATALOGUE;

    public TabIndicatorController(View view) {
        bindViews(view);
    }


    private void bindViews(View rootView) {
        this.rootView = rootView;
        // The views have no measured size yet, so the flag defers the position calculation to
        // layoutIndicatorIfPending.
        pendingLayout = true;
        this.titleOne = rootView.findViewById(R.id.title1);
        this.titleTwo = rootView.findViewById(R.id.title2);
        indicatorView = rootView.findViewById(R.id.indicator_view);

        titleOne.setOnClickListener(new CatalogueTabClickListener(this));
        titleTwo.setOnClickListener(new BookmarkTabClickListener(this));
    }

    private View rootView;

    //切换
    public void switchMode(int mode) {
        // Before the first measure there are no positions, so the call returns without animating
        // and without updating mode.
        if (indicatorPositions == null) return;

        int start;
        int end;

        // Bookmark mode slides from offset 0 to offset 1, and any other mode slides from 1 to 0.
        // The animation always starts at the fixed opposite offset, not at the indicator's current
        // margin.
        if (mode == MODE_BOOKMARK) {
            start = 0; //起始
            end = 1;
        } else {
            start = 1;
            end = 0;
        }

        ValueAnimator animator = ValueAnimator.ofInt(indicatorPositions[start], indicatorPositions[end]);
        animator.setDuration(100);
        animator.addUpdateListener(new IndicatorUpdateListener(this));
        animator.addListener(new IndicatorAnimatorListener(this));
        animator.start();
        // mode changes as soon as the animation starts, so a click during the 100 ms slide already
        // sees the new mode.
        this.mode = mode;
    }

    //设置ViewPager
    public void bindPager(ViewPager pager) {
        if (pager == null) return;
        this.pager = pager;
        //监听滑动变化
        pageChangeListener = new TabPageChangeListener(this);
        pager.addOnPageChangeListener(pageChangeListener);
    }


    //底部线段
    private int[] computeIndicatorPositions() {
        // Example: a title 200 px wide and an indicator 40 px wide give start = 100 - 20 = 80 and
        // end = 80 + 200 = 280. The end offset centers the indicator under the second title only
        // when that title is the same width and begins where the first one ends.
        int textWidth = this.titleOne.getMeasuredWidth();
        int indicatorWidth = this.indicatorView.getMeasuredWidth();
        int start = (textWidth / 2) - (indicatorWidth / 2);
        int end = start + textWidth;
        int[] positions = new int[2];
        positions[0] = start;
        positions[1] = end;
        return positions;
    }


    //设置样式及标题颜色
    public void applyStyle(String style, int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        updateTitleColors();
    }

    //标题颜色
    final void updateTitleColors() {
        // The two titles always get opposite colors. Which one gets selectedColor depends only on
        // whether mode equals MODE_BOOKMARK.
        this.titleOne.setTextColor(mode == MODE_BOOKMARK ? this.selectedColor : this.normalColor);
        this.titleTwo.setTextColor(mode != MODE_BOOKMARK ? this.selectedColor : this.normalColor);
    }

    /**
     * The flag is cleared first, so later measures neither recompute the positions nor reset the
     * margin. The underline starts under the first title, and mode resets to catalogue.
     */
    protected void layoutIndicatorIfPending() {
        if (!pendingLayout) return;
        pendingLayout = false;
        indicatorPositions = computeIndicatorPositions(); //底部线段位置
        setIndicatorMargin(indicatorPositions[0]); //设置LayoutParams
        mode = MODE_CATALOGUE;
    }

    //置空
    protected void release() {
        // After this, the title and indicator fields are null, so applyStyle, switchMode's
        // animation path and setIndicatorMargin must not be called.
        if (pager != null) {
            if (pageChangeListener != null) {
                pager.removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = null;
            }
            pager = null;
        }
        if (titleOne != null) {
            titleOne.setOnClickListener(null);
            titleOne = null;
        }
        if (titleTwo != null) {
            titleTwo.setOnClickListener(null);
            titleTwo = null;
        }
        indicatorView = null;
    }

    final void setIndicatorMargin(int margin) {
        // Copying the current params keeps the size and the other constraints. The copy then pins
        // the left edge to the panel and the top below the divider line, and setting the params
        // again triggers a new layout.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) this.indicatorView.getLayoutParams());
        params.leftToLeft = R.id.slideslip_function_view;
        params.topToBottom = R.id.view_indicator_line;
        params.leftMargin = margin;
        this.indicatorView.setLayoutParams(params);
    }
}

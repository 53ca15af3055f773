/*
 * DrawerLayout that records its measured size and derives the height left for reading pages, after
 * subtracting the status bar height and a 55 dp bottom reserve. onMeasure() updates the width, the
 * height and readPageHeight. getReadPageScreen() waits until these are positive, may recompute the
 * height from the full screen height, and subtracts a banner height unless the book data source is
 * loading. The fields are volatile so that values written during measuring are visible to another
 * thread calling getReadPageScreen().
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;

public class ScreenDrawerLayout extends DrawerLayout{
    private volatile int viewWidth;
    private volatile int viewHeight;
    /**
     * screenHeight and both insets are set only by the (Context, AttributeSet) constructor; the
     * other constructors leave them at 0.
     */
    private volatile int screenHeight;
    private volatile int readPageHeight;

    private volatile int topInset;
    private volatile int bottomInset;
    public ScreenDrawerLayout(Context context) {
        super(context);
    }

    /**
     * Example: a measured 2000 px with a 75 px status bar and a 165 px bottom reserve (55 dp at
     * 3x) gives 1760.
     */
    private void settingReadPageScreen(int measuredHeight) {
        // 减去顶部和底部预留的高度
        readPageHeight = measuredHeight - topInset - bottomInset;
    }

    public Pair<Integer,Integer> getReadPageScreen() {
        // Sleeps in 50 ms steps until onMeasure() has produced a positive width and page height,
        // so it must not run on the thread that performs layout, or it never returns.
        while (viewWidth <= 0 || readPageHeight <= 0) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean isMultiWindowMode = false;

        //不同模式操作会有时延，以最后一次全量校正
        if (viewHeight != screenHeight) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isMultiWindowMode = ((ReaderActivity)getContext()).isInMultiWindowMode();
            }

            if (!isMultiWindowMode) {
                settingReadPageScreen(screenHeight);
            }
        }

        // While the book is loading, the whole page height is returned; otherwise
        // banner_ad_insert_height is subtracted from it.
        if (ReadApplication.getBookDataSource().isLoading()) {
            return Pair.create(viewWidth,readPageHeight);
        } else {
            int publicScreenHeight = getContext().getResources().getDimensionPixelSize(R.dimen.banner_ad_insert_height);
            return Pair.create(viewWidth, readPageHeight - publicScreenHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        viewWidth = measuredWidth;
        viewHeight = measuredHeight;
        settingReadPageScreen(viewHeight);
    }

    public ScreenDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = (int)ReadApplication.getReaderController().getScreenSize().second;
        topInset = ViewUtils.getStatusBarHeight(ReadApplication.getContext());
        bottomInset = ViewUtils.dpToPx(55);
    }

    public ScreenDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Draws one reader page onto its own canvas in one of three modes, chosen by setIksTag and
 * showBlank. It can paint a prepared ZLTextPage through the FBView's existing paint context, paint
 * a page index through a fresh ZLAndroidPaintContext sized to this view, or clear to transparent.
 * Callers inject the FBView, page, page index, system info and listener through setters and then
 * pick a mode. onDraw reads that shared state on every pass and draws nothing in a mode whose
 * inputs are still null.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.common.libraries.log.DebugLog;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.util.SystemInfo;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;
import reader.callback.PageListener;

public class BookView extends View {

    private ZLTextPage textPage;

    private FBView fbView;
    /**
     * Fallback size that onMeasure uses when the parent does not fix a dimension.
     */
    private int defaultHeight = 1000;
    private int defaultWidth = 600;
    private SystemInfo systemInfo;
    private ZLViewEnums.PageIndex pageIndex;
    private PageListener pageEndListener;
    private static final int MODE_TEXT = 1;
    private static final int MODE_FBVIEW = MODE_TEXT + 1;
    private static final int MODE_BLANK = MODE_FBVIEW + 1;
    private static final int MODE_IDLE = MODE_BLANK + 1;
    /**
     * Starts idle, so onDraw paints nothing until setIksTag or showBlank selects a mode.
     */
    private int mode = MODE_IDLE;
    private boolean needsRefresh = false;

    public BookView(Context context) {
        super(context);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only on API levels above Honeycomb and below P is this view switched to a software
        // layer; the other constructors leave the default layer type.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public BookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves one dimension from its measure spec: AT_MOST caps the default, EXACTLY takes the
     * spec size, and UNSPECIFIED keeps the default. With the default width 600, AT_MOST 480 gives
     * 480, EXACTLY 720 gives 720, and UNSPECIFIED gives 600.
     */
    private int measureDimension(int size, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = size;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }

    public void requestRefresh() {
        needsRefresh = true;
        invalidate();
    }

    /**
     * Clearing these makes a later MODE_FBVIEW draw skip painting until both are set again.
     */
    public void releaseResources() {
        systemInfo = null;
        pageIndex = null;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        switch (mode) {
            case MODE_TEXT:
                if (fbView != null && null != textPage) {
                    try {
                        ((ZLAndroidPaintContext) fbView.getPaintContext()).setCanvas(canvas);
                        fbView.paint(textPage);
                    } catch (Exception e) {
                        DebugLog.log("阅读器中异常","BookView-onDraw--" + e.getMessage());
                    }
                    // The listener is cleared after a text-mode draw, so it is not handed to a
                    // later page-index paint unless it is set again.
                    pageEndListener = null;
                }
                break;
            case MODE_FBVIEW:
                if (systemInfo != null && pageIndex != null && fbView != null) {
                    // Builds a paint context whose geometry uses this view's current width and
                    // height for both the full area and the drawing area, with zero offsets.
                    ZLAndroidPaintContext paintContext = new ZLAndroidPaintContext(
                            systemInfo,
                            canvas,
                            new ZLAndroidPaintContext.Geometry(
                                    getWidth(),
                                    getHeight(),
                                    getWidth(),
                                    getHeight(),
                                    0,
                                    0
                            )
                    );
                    fbView.paint(paintContext, pageIndex, pageEndListener);

                }
                break;
            case MODE_BLANK:
                canvas.drawColor(Color.TRANSPARENT);
                break;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureDimension(defaultWidth, widthMeasureSpec);
        int measuredHeight = measureDimension(defaultHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setFBView(FBView fbView) {
        this.fbView = fbView;
    }

    /**
     * True selects text-page drawing and false selects page-index drawing; nothing is invalidated
     * here, so the new mode appears on the next draw.
     */
    public void setIksTag(boolean iksTag) {
        if (iksTag) {
            mode = MODE_TEXT;
        } else {
            mode = MODE_FBVIEW;
        }
    }

    public void setPageEndLinsener(PageListener listener) {
        pageEndListener = listener;
    }


    public void setPageIndex(ZLViewEnums.PageIndex pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public void setZLTextPage(ZLTextPage textPage) {
        this.textPage = textPage;
    }

    /**
     * Switches to a transparent fill and invalidates at once; a later setIksTag call is needed
     * before pages draw again.
     */
    public void showBlank() {
        mode = MODE_BLANK;
        invalidate();
    }

}

/*
 * Draws a horizontal seek bar by hand: a background line, a filled line up to the thumb, the thumb
 * circle, and an optional translucent marker circle at a remembered position. onLayout recomputes
 * the track bounds from the width, the paddings and the thumb radius. Positions are kept as pixel
 * x values and converted to and from progress units through max and scale. Dragging moves the
 * thumb and notifies the listener; releasing near the marker snaps the thumb to it and hides the
 * marker. setMax and updateProgress only map correctly after layout, because both read trackWidth.
 */
package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

public class EasyProgress extends View{
    /**
     * Raw pixels, not scaled by density; a release counts as on the marker if it lands within this
     * distance on either side.
     */
    private static final int TOUCH_SLOP = 30;
    private int viewHeight;
    private int thumbRadius = DeviceUtils.dipToPx(8);
    private float progressX;
    /**
     * Pixel x of the marker; onDraw skips the marker while this is 0 or less.
     */
    private float firstProgressX = 0;
    private Paint backPaint;
    private Paint progressPaint;
    private Paint thumbPaint;
    private Paint firstThumbPaint;
    //进度开始的起点，需要考虑padding
    private int trackLeft;
    /**
     * The width minus 10 dp; the track actually ends at trackRight - rightPadding.
     */
    private int trackRight;
    private float trackWidth;
    private int rightPadding;
    /**
     * While max is 0, updateProgress ignores its input, and getProgress returns 0.
     */
    private int max = 0;
    private boolean showFirstThumb = true;

    /**
     * 进度缩放比例
     */
    private float scale = 1;
    private ProgressListener progressListener;

    public interface ProgressListener{

        void onProgressChanged(int progress);

        void onTouchUp();

        void onProgressUpdated();
    }

    public EasyProgress(Context context) {
        super(context);
        initPaints();
    }
    public EasyProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();


    }

    private void initPaints(){
        backPaint = new Paint();
        backPaint.setColor(Color.parseColor("#F0F0F0"));
        backPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backPaint.setAntiAlias(true);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeWidth(DeviceUtils.dipToPx(3));


        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.orange_9c));
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(DeviceUtils.dipToPx(3));


        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(getResources().getColor(R.color.orange_9c));
        thumbPaint.setShadowLayer(DeviceUtils.dipToPx(2), 0, 0, Color.parseColor("#00000000"));
        thumbPaint.setStyle(Paint.Style.FILL);

        firstThumbPaint = new Paint();
        firstThumbPaint.setAntiAlias(true);
        firstThumbPaint.setColor(getResources().getColor(R.color.orange_9c));
        firstThumbPaint.setAlpha(120);
        firstThumbPaint.setShadowLayer(DeviceUtils.dipToPx(2), 0, 0, Color.parseColor("#00000000"));
        firstThumbPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Returns the exact spec size when it is at least the thumb diameter plus 2 dp on each side;
     * otherwise it returns that minimum.
     */
    private int measureSize(int measureSpec){
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);

        int minimumValue = thumbRadius * 2 + DeviceUtils.dipToPx(2) * 2;

        if ((mode == MeasureSpec.EXACTLY) && val >= minimumValue){
            result = val;
        }else {
            result = minimumValue;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height asks for the thumb diameter plus 2 dp of margin on each side, limited by the
        // spec; the width takes the spec size whatever its mode.
        int h = resolveSize(thumbRadius * 2 + DeviceUtils.dipToPx(2) * 2, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, h);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        // With a 1000 px width, 10 dp as 30 px, a 24 px thumb radius and zero padding: trackRight
        // = 970, trackLeft = 24, rightPadding = 24, trackWidth = 922, and the track ends at 946.
        trackRight = getWidth() - DeviceUtils.dipToPx(10);
        viewHeight = getHeight();
        trackLeft = getPaddingLeft();
        if (getPaddingLeft() < thumbRadius) {
            trackLeft = thumbRadius;
        }
        rightPadding = getPaddingRight();
        if (getPaddingRight() < thumbRadius) {
            rightPadding = thumbRadius;
        }
        // Keeps the thumb inside the new bounds after a resize.
        clampProgress();
        trackWidth = trackRight - trackLeft - rightPadding;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up are all consumed. The thumb follows the finger on down and move, and
        // up only checks for a snap to the marker.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setMotionProgress(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setMotionProgress(event);
                return true;
            case MotionEvent.ACTION_UP:
                checkFirstThumbTouch(event);
                if (progressListener != null){
                    progressListener.onTouchUp();
                }
                return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw progress background line;
        canvas.drawLine(trackLeft, viewHeight / 2, trackRight - rightPadding, viewHeight / 2, backPaint);

        //draw progress;
        canvas.drawLine(trackLeft, viewHeight / 2, progressX, viewHeight / 2, progressPaint);

        // Switches to a software layer, which Paint shadow layers on circles need on older Android
        // versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        canvas.drawCircle(progressX, getHeight() / 2, thumbRadius, thumbPaint);

        if (showFirstThumb && firstProgressX > 0){
            canvas.drawCircle(firstProgressX, getHeight() / 2, thumbRadius, firstThumbPaint);

        }

    }

    private void checkFirstThumbTouch(MotionEvent e){
        float x = e.getX();


        // Example: with the marker at 200, a release at 220 passes 190 < 200 < 250, so the thumb
        // jumps to 200. The marker is then hidden, and nothing in this class shows it again.
        if (showFirstThumb && (x - TOUCH_SLOP < firstProgressX) && (firstProgressX < x + TOUCH_SLOP)){
            showFirstThumb = false;
            progressX = firstProgressX;
            clampProgress();
            if (progressListener != null){
                progressListener.onProgressChanged((int) getProgress());
                progressListener.onProgressUpdated();
            }
            invalidate();
        }
    }

    private void setMotionProgress(MotionEvent event){
        // The touch x is truncated to whole pixels before clamping.
        progressX = (int) event.getX();
        clampProgress();
        if (progressListener != null){
            progressListener.onProgressChanged((int) getProgress());
            progressListener.onProgressUpdated();
        }

        invalidate();
    }

    private void clampProgress(){
        if (progressX < trackLeft) {
            progressX = trackLeft;
        } else if (progressX > trackRight - rightPadding) {
            progressX = trackRight - rightPadding;
        }
    }

    public void setProgress(float progress){
        updateProgress(progress, 0);
    }

    /**
     * leftMargin is an extra pixel offset added after the progress is converted. The marker is
     * moved to the resulting thumb position as well.
     */
    public void updateProgress(float progress, int leftMargin){
        clampProgress();
        if (max == 0) {
            return;
        }

        progress *= scale;
        // Example with trackWidth 600, max 600 and scale 6: progress 10 becomes 60, so the thumb
        // lands at trackLeft + 60.
        float tmpX = trackWidth / max * progress + leftMargin + trackLeft;
        if (tmpX < trackLeft) {
            tmpX = trackLeft;
        }
        progressX = tmpX;
        clampProgress();
        firstProgressX = progressX;


        if (progressListener != null) {
            progressListener.onProgressChanged((int) getProgress());
        }
        invalidate();
    }

    /**
     * Reverses updateProgress: with the example above, (60 * 600 / 600) / 6 gives back 10.
     */
    public float getProgress(){
        float tmp = progressX - trackLeft;
        if (tmp <= 0) {
            tmp = 0;
        }
        float progress = tmp * max / (float) trackWidth / scale;
        return progress;
    }

    /**
     * Returns the track width in pixels, not the value passed to setMax.
     */
    public float getMax(){
        return trackWidth;
    }

    /**
     * A max smaller than the track is scaled up to about the track width so that one unit spans at
     * least a pixel. For example, trackWidth 600 and max 100 give scale 6 and a stored max of 600.
     * Before layout trackWidth is 0, so scale stays 1.
     */
    public void setMax(int max) {

        scale = 1.0f;
        if (trackWidth > max) {
            scale = trackWidth / (float) max;
            max = (int) (max * scale);
        }
        this.max = max;
    }

    /**
     * Takes a pixel x, not a progress value, and does not redraw.
     */
    public void setFirstProgress(int first){
        firstProgressX = first;
    }

    public void setOnProgressListener(ProgressListener listener){
        this.progressListener = listener;
    }


    public void setThumb(@ColorInt int color){
        thumbPaint.setColor(color);
        firstThumbPaint.setColor(color);
        // Paint.setColor also replaces alpha, so the marker's translucency has to be set again
        // after it.
        firstThumbPaint.setAlpha(120);
        invalidate();
    }

    public void setProgressDrawable(@ColorInt int color){
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBack(@ColorInt int color){
        backPaint.setColor(color);
        invalidate();
    }


}

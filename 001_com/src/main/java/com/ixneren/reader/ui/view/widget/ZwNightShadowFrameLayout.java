package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixneren.reader.ui.util.ThemeManager;

/**
 * Full-size layer laid over a screen: in night mode it draws a translucent dark shade over what is
 * below it, in day mode nothing. It never takes touches.
 */
public class ZwNightShadowFrameLayout extends FrameLayout {

    private static final int NIGHT_SHADE = Color.argb(0x80, 0, 0, 0);

    private boolean dayMode;

    public ZwNightShadowFrameLayout(Context context) {
        this(context, null);
    }

    public ZwNightShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);
        dayMode = !ThemeManager.getInstance().isNightMode();
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!dayMode) {
            canvas.drawColor(NIGHT_SHADE);
        }
    }
}

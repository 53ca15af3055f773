package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The soft top edge of the bottom menu (menu_786_bottom view_bg1): its background colour fades
 * in from transparent at the top to full at the bottom.
 */
public class ShaderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xFFFFFFFF;

    public ShaderView(Context context) {
        this(context, null);
    }

    public ShaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The colour the fade ends in; the view itself keeps no flat background. */
    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        if (h <= 0) {
            return;
        }
        paint.setShader(new LinearGradient(0, 0, 0, h, color & 0x00FFFFFF, color, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), h, paint);
    }
}

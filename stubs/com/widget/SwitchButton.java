// Stand-in for the relocated SwitchButton widget (com.widget, also imported as com.cysanor.base.widget): an on/off switch drawn as a track and a knob.
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton switchButton, boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private int checkedColor = Color.parseColor("#51D367");
    private int uncheckColor = Color.parseColor("#DDDDDD");
    private int buttonColor = Color.WHITE;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setChecked(!checked));
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state; the listener hears of a change. */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setButtonColor(int color) {
        this.buttonColor = color;
        invalidate();
    }

    public void setUncheckColor(int color) {
        this.uncheckColor = color;
        invalidate();
    }

    public void setThumbColorRes(int colorRes) {
        setButtonColor(getResources().getColor(colorRes));
    }

    public void setBackColorRes(int colorRes) {
        setUncheckColor(getResources().getColor(colorRes));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (48 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(checked ? checkedColor : uncheckColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(buttonColor);
        float inset = h * 0.08f;
        float cx = checked ? w - r : r;
        canvas.drawCircle(cx, r, r - inset, paint);
    }
}

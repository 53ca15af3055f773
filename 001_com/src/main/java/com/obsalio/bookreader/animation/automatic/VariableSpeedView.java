package com.obsalio.bookreader.animation.automatic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.SeekBar;

import com.obsalio.bookreader.utils.ViewUtils;

/**
 * The speed slider of the automatic-turn panel: a seek bar over the controller's speeds with a
 * tick per speed. Its progress drawable is a three-layer LayerDrawable (background, secondary
 * progress, progress) whose colours the panel sets.
 */
public class VariableSpeedView extends SeekBar {

    private final GradientDrawable background = bar(Color.LTGRAY);
    private final GradientDrawable progress = bar(Color.GRAY);

    public VariableSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(AutomaticTurnController.MAX_SPEED);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background,
                new ClipDrawable(bar(Color.TRANSPARENT), Gravity.LEFT, ClipDrawable.HORIZONTAL),
                new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        setProgressDrawable(layers);
        setThumb(dot(ViewUtils.dpToPx(18), Color.WHITE));
        setTickMark(dot(ViewUtils.dpToPx(4), Color.GRAY));
    }

    private static GradientDrawable bar(int color) {
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(color);
        bar.setCornerRadius(ViewUtils.dpToPx(2));
        bar.setSize(0, ViewUtils.dpToPx(4));
        return bar;
    }

    private static GradientDrawable dot(int size, int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setSize(size, size);
        return dot;
    }

    /** The colours of the part up to the thumb and of the rest of the bar. */
    public void setProgressColors(int progressColor, int backgroundColor) {
        progress.setColor(progressColor);
        background.setColor(backgroundColor);
    }
}

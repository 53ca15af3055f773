/*
 * An AppCompatTextView that builds its own GradientDrawable background from ISuperTextView
 * attributes (shape, solid or gradient fill, stroke, size, corner radii) and can animate numeric
 * text. The constructor reads the attributes and then sets either a StateListDrawable from
 * getSelector, built by three createBackground calls for pressed, disabled and default states, or
 * a single createBackground result. setEnabled rebuilds the background the same way.
 * setNumberString decides whether to animate from zero to the target with a ValueAnimator over
 * BigDecimal values and DecimalEvaluator. formatDecimal then renders each frame with the target's
 * decimal places between prefix and postfix. Prefix, postfix, duration and enableAnim must be set
 * before setNumberString to affect that call.
 */
package com.sellaro.iaashow.app.weight;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.sellaro.iaashow.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

/**
 * @类描述：SuperTextView  支持Selector，支持圆角，支持显示迄今为止最大double值为BigDecimal类型，不考虑超出范围
 */

public class SuperTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Values 0 to 4 pick a gravity in applyGravity. Any other value leaves the TextView's gravity
     * unchanged.
     */
    public int gravityIndex;
    /**
     * The three state colors are applied by setSelectorColor and default to defaultSelectorColor
     * when unset.
     */
    public int disabledColor;
    public int enabledColor;
    public int pressedColor;
    public int shapeType;  //形状 默认0：矩形，1：椭圆，2：线条，3：环形
    public int solidWidth;  //填充的宽度，单位是px
    public int solidHeight; //填充的高度，单位是px
    public int solidColor;   //填充的颜色
    //每个圆角的 左上和右上 右下 左下 半径
    public float topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, cornerRadius;
    public int strokeWidth; //描边的粗细 单位是px
    public int strokeColor;   //描边的颜色
    public float strokeDashGap;   //描边的分割间隔
    public float strokeDashWidth; //描边的分割线的宽度

    //渐变
    public boolean useLevel;
    public int gradientRadius;
    /**
     * -1 means a solid fill with solidColor. Values 0 to 7 select a gradient direction in
     * createBackground.
     */
    public int gradientOrientation;
    /**
     * -1 means a two-stop gradient. Because -1 is also the int value of opaque white, a white
     * center color is handled the same way.
     */
    public int gradientCenterColor; //渐变中心色
    public int endColor;
    public int startColor;
    public int gradientType;
    public int gradientCenterX;
    public int gradientCenterY;

    public int defaultSelectorColor = 0x20000000;
    public int defaultColor = 0x20000000;
    public Context context;
    public GradientDrawable backgroundDrawable;

    /**
     * Holds the start value of the next animation and, while one runs, the current animated value
     * as text. setNumberString resets it to "0".
     */
    public String lastValue = "0";
    public long duration = 2000;
    public String prefix = "";
    public String postfix = "";
    public String numberString;
    public boolean isInteger;
    /**
     * 是否开启动画
     */
    public boolean enableAnim = true;
    public boolean selectorEnabled;
    /**
     * Kept so that a new setNumberString call can cancel the running animation before starting
     * another.
     */
    private ValueAnimator numberAnimator;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ISuperTextView);

        // These indices are positions within the ISuperTextView styleable array, not attribute
        // ids.
        bottomLeftRadius = typedArray.getDimensionPixelSize(0, 0);
        bottomRightRadius = typedArray.getDimensionPixelSize(1, 0);
        cornerRadius = typedArray.getDimensionPixelSize(2, 0);
        topLeftRadius = typedArray.getDimensionPixelSize(3, 0);
        topRightRadius = typedArray.getDimensionPixelSize(4, 0);
        typedArray.getDimensionPixelSize(5, 0);
        gradientCenterColor = typedArray.getColor(6, -1);
        gradientCenterX = typedArray.getDimensionPixelSize(7, 0);
        gradientCenterY = typedArray.getDimensionPixelSize(8, 0);
        endColor = typedArray.getColor(9, -1);
        startColor = typedArray.getColor(12, -1);
        gradientRadius = typedArray.getDimensionPixelSize(10, 0);
        gradientOrientation = typedArray.getInt(11, -1);
        strokeColor = typedArray.getColor(23, -1);
        gradientType = typedArray.getInt(13, 0);
        useLevel = typedArray.getBoolean(14, false);
        gravityIndex = typedArray.getInt(15, 0);

        disabledColor = typedArray.getColor(16, defaultSelectorColor);
        enabledColor = typedArray.getColor(17, defaultSelectorColor);
        pressedColor = typedArray.getColor(18, defaultSelectorColor);
        shapeType = typedArray.getInt(19, 0);
        // The default height is 48 dp in pixels. At density 2.0, 48 * 2 + 0.5 = 96.5, truncated to
        // 96.
        solidHeight = typedArray.getDimensionPixelSize(20, (int) (48 * this.context.getResources().getDisplayMetrics().density + 0.5f));
        solidWidth = typedArray.getDimensionPixelSize(21, 0);
        solidColor = typedArray.getColor(22, defaultColor);
        // Reads index 23 again with defaultColor as the fallback, and this value replaces the one
        // read above.
        strokeColor = typedArray.getColor(23, defaultColor);
        strokeDashGap = typedArray.getDimensionPixelSize(24, 0);
        strokeDashWidth = typedArray.getDimensionPixelSize(25, 0);
        strokeWidth = typedArray.getDimensionPixelSize(26, 0);
        selectorEnabled = typedArray.getBoolean(27, false);

        typedArray.recycle();
        // Clickable so the view enters the pressed state, which the selector's pressed entry
        // depends on.
        setClickable(true);
        setBackground(selectorEnabled ? getSelector() : createBackground(0));

        applyGravity();
    }

    public final void applyGravity() {
        switch (gravityIndex) {
            case 0:
                setGravity(Gravity.CENTER);
                break;
            case 1:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 2:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            case 3:
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                break;
            case 4:
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new drawable and stores it in backgroundDrawable, which setSelectorColor
     * then colors. getSelector calls this once per state, so afterwards the field holds the last
     * drawable built.
     */
    public GradientDrawable createBackground(int state) {
        backgroundDrawable = new GradientDrawable();
        switch (shapeType) {
            case 0:
                backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
                break;
            case 1:
                backgroundDrawable.setShape(GradientDrawable.OVAL);
                break;
            case 2:
                backgroundDrawable.setShape(GradientDrawable.LINE);
                break;
            case 3:
                backgroundDrawable.setShape(GradientDrawable.RING);
                break;
            default:
                break;
        }

        //设置形状的相关属性
        if (gradientOrientation == -1) {
            backgroundDrawable.setColor(solidColor);
        } else {
            // Stays null for values outside 0 to 7.
            GradientDrawable.Orientation orientation = null;
            switch (gradientOrientation) {
                case 0:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case 1:
                    orientation = GradientDrawable.Orientation.TR_BL;
                    break;
                case 2:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                case 3:
                    orientation = GradientDrawable.Orientation.BR_TL;
                    break;
                case 4:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case 5:
                    orientation = GradientDrawable.Orientation.BL_TR;
                    break;
                case 6:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
                case 7:
                    orientation = GradientDrawable.Orientation.TL_BR;
                    break;

            }
            backgroundDrawable.setOrientation(orientation);
            if (gradientCenterColor == -1) {
                backgroundDrawable.setColors(new int[]{startColor, endColor});
            } else {
                backgroundDrawable.setColors(new int[]{startColor, gradientCenterColor, endColor});
            }
            switch (gradientType) {
                case 0:
                    backgroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    break;
                case 1:
                    backgroundDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    // The radius only matters for radial gradients, so it is set only in this
                    // case.
                    backgroundDrawable.setGradientRadius(gradientRadius);

                    break;
                case 2:
                    backgroundDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);

                    break;
            }
            backgroundDrawable.setUseLevel(useLevel);
            // Applied only when both coordinates are non-zero. A zero in either keeps the
            // drawable's default center.
            if (gradientCenterX != 0 && gradientCenterY != 0) {
                backgroundDrawable.setGradientCenter(gradientCenterX, gradientCenterY);
            }
        }

        // GradientDrawable.RECTANGLE is 0, the same value as shapeType 0, so the size and corner
        // settings apply only to rectangles.
        if (shapeType == GradientDrawable.RECTANGLE) {
            backgroundDrawable.setSize(solidWidth, solidHeight);
        }
        backgroundDrawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);

        //每个圆角的 左上和右上 右下 左下 半径
        if (shapeType == GradientDrawable.RECTANGLE) {
            // A non-zero cornerRadius wins over the per-corner values. The radii array holds x,y
            // pairs in the order top-left, top-right, bottom-right, bottom-left.
            if (cornerRadius != 0) {
                backgroundDrawable.setCornerRadius(cornerRadius);
            } else {
                float[] radii = new float[8];
                radii[0] = radii[1] = topLeftRadius;
                radii[2] = radii[3] = topRightRadius;
                radii[4] = radii[5] = bottomRightRadius;
                radii[6] = radii[7] = bottomLeftRadius;
                backgroundDrawable.setCornerRadii(radii);
            }
        }

        // Runs last so that a state color replaces the fill chosen above.
        setSelectorColor(state);

        return backgroundDrawable;
    }

    /**
     * An enabled view with a gradient keeps its gradient; otherwise the state picks a flat color.
     * State 0, passed by the constructor without a selector and by setEnabled(true), matches no
     * case, so the solid or gradient fill stays. A disabled view with a gradient gets
     * disabledColor as a flat fill.
     */
    private void setSelectorColor(int state) {
        if (gradientOrientation != -1 && isEnabled()) {
            return;
        }
        switch (state) {
            case android.R.attr.state_pressed:
                backgroundDrawable.setColor(pressedColor);
                break;
            case android.R.attr.state_enabled:
                backgroundDrawable.setColor(enabledColor);
                break;
            case -android.R.attr.state_enabled:
                backgroundDrawable.setColor(disabledColor);
                break;
        }
    }

    /**
     * Linear interpolation start + (end - start) * fraction, with the float fraction turned into a
     * BigDecimal through its string form. For example, start 0, end 250 and fraction 0.4 give
     * 100.0.
     */
    public static class DecimalEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {

            BigDecimal start = (BigDecimal) startValue;
            BigDecimal end = (BigDecimal) endValue;
            BigDecimal subtract = end.subtract(start);
            BigDecimal multiply = subtract.multiply(new BigDecimal("" + fraction));
            return multiply.add(start);
        }
    }

    /**
     * 设置动画时长
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 设置后缀
     */
    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }

    /**
     * 设置前缀
     */
    public void setPrefixString(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 设置是否开启动画
     */
    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    /**
     * 设置动画结束时显示的值
     */
    public void setNumberString(String numberString) {
        // Cancelling first stops an earlier animation from overwriting the text with its own
        // frames.
        if (numberAnimator != null) {
            numberAnimator.cancel();
        }
        // Every call animates from zero, not from the value shown before.
        this.lastValue = "0";
        this.numberString = numberString;
        // numberString must not be null. Whole numbers such as "42" or "-5" count as integers.
        // lastValue is always "0" at this point, so its check always passes.
        if (numberString.matches("-?\\d+") && lastValue.matches("-?\\d+")) {
            isInteger = true;
        } else {
            isInteger = false;
        }
        boolean needAnim;
        if (isInteger) {
            // Integers animate when zero or positive. Negatives are shown as plain text.
            needAnim = new BigInteger(numberString).compareTo(new BigInteger("0")) >= 0;
        } else {
            // Decimals with a dot, such as "12.5", "0.05" or "3.", animate when positive. Values
            // like "-0.5" or "0.0", and text like "abc", are shown exactly as given.
            if (numberString.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*")) {
                needAnim = new BigDecimal(numberString).compareTo(new BigDecimal("0")) > 0;
            } else {
                needAnim = numberString.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*")
                        && lastValue.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*")
                        && new BigDecimal(numberString).compareTo(new BigDecimal("0")) > 0;
            }
        }
        if (needAnim) {
            if (!enableAnim) {
                // With animation off, the target is shown at once, formatted the same way as the
                // last frame.
                setText(prefix + formatDecimal(new BigDecimal(this.numberString)) + postfix);
            } else {
                ValueAnimator valueAnimator = ValueAnimator.ofObject(new DecimalEvaluator(), new BigDecimal(lastValue), new BigDecimal(this.numberString));
                numberAnimator = valueAnimator;
                valueAnimator.setDuration(duration);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // lastValue follows each frame so that it matches the value on screen.
                        lastValue = animation.getAnimatedValue().toString();
                        float fraction = animation.getAnimatedFraction();
                        // On the last frame the target itself is formatted, so the final text
                        // never depends on interpolation rounding.
                        if (fraction >= 1) {
                            setText(prefix + formatDecimal(new BigDecimal(numberString)) + postfix);
                            return;
                        }
                        setText(prefix + formatDecimal(new BigDecimal(lastValue)) + postfix);
                    }
                });
                valueAnimator.start();
            }
        } else {
            // Values that are not animated skip formatDecimal and appear exactly as passed,
            // between prefix and postfix.
            setText(prefix + numberString + postfix);
        }
    }

    /**
     * Integers use the pattern "####", which prints no grouping separators, so 1234567 stays
     * "1234567". For decimals, the fraction digits of numberString fix the pattern: "12.50" gives
     * "###0.00", so a frame value of 6.2 prints as "6.20".
     */
    public String formatDecimal(BigDecimal bigDecimal) {
        StringBuilder sb = new StringBuilder();
        if (isInteger) {
            sb.append("####");
        } else {
            int length = 0;
            // The limit -1 keeps a trailing empty piece, so "3." yields an empty fraction and the
            // pattern "###0" instead of failing on a missing index. setNumberString only reaches
            // this branch for decimals that contain a dot.
            String point = numberString.split("\\.", -1)[1];
            if (point != null) {
                length = point.length();
            }
            sb.append("###0");
            if (length > 0) {
                sb.append(".");
                for (int i = 0; i < length; i++) {
                    sb.append("0");
                }
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat(sb.toString());
        return decimalFormat.format(bigDecimal);
    }

    /**
     * StateListDrawable uses the first entry that matches. Pressed-and-enabled therefore comes
     * first, disabled next, and the empty state set last as the fallback, which is colored with
     * enabledColor.
     */
    public StateListDrawable getSelector() {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, createBackground(android.R.attr.state_pressed));
        selector.addState(new int[]{-android.R.attr.state_enabled}, createBackground(-android.R.attr.state_enabled));
        selector.addState(new int[]{}, createBackground(android.R.attr.state_enabled));
        return selector;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super runs first so that isEnabled inside setSelectorColor already sees the new value.
        super.setEnabled(enabled);
        int state = 0;
        if (!enabled) {
            state = -android.R.attr.state_enabled;
        }
        setClickable(true);
        // The background is rebuilt rather than reused, so any changed fields take effect here.
        setBackground(selectorEnabled ? getSelector() : createBackground(state));
        applyGravity();
    }
}

/*
 * Builds and drives the slide-in panel for automatic page turning. The layout is inflated once, in
 * the constructor. show() pauses the controller, attaches the view to the parent, applies the
 * current reader theme and slides the panel up into place. Every hide path in this class slides
 * the panel down through a new HideAnimationListener, which gets this panel and an action code.
 * The speed slider starts at controller.getProgress() and reports changes to a
 * ProgressSeekListener bound to this panel.
 */
package com.obsalio.bookreader.animation.automatic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AutomaticTurnPanel {

    /**
     * Package-private, unlike the view fields below; destroy() sets it to null, so any later
     * reader of this field must expect null.
     */
    AutomaticTurnController controller;
    ViewGroup parent;
    View rootView;
    /**
     * Set to true by show(); destroy() checks it to decide whether the panel must be slid out.
     */
    boolean showing = false;
    private ImageButton backIcon;
    private TextView titleText, backText, defaultText, kuaiText, manText;
    private View bgView, divider;
    private VariableSpeedView speedSlider;

    /**
     * The controller must be assigned before initViews runs, because initViews calls
     * controller.getProgress() to set the slider's starting position.
     */
    protected AutomaticTurnPanel(ViewGroup parent, AutomaticTurnController controller) {
        this.parent = parent;
        this.controller = controller;
        initViews(parent.getContext());
    }

    /**
     * Every color is read again from StyleManager on each show, so a theme or night-mode change
     * made between shows is picked up. The rest of the body is skipped when parent or rootView is
     * null.
     */
    private void applyTheme() {
        if (parent != null && rootView != null) {
            Context context = parent.getContext();
            int bgColor = StyleManager.instance().getReaderBgColor(context);
            bgView.setBackgroundColor(bgColor);

            int readerFontColor = StyleManager.instance().getReaderFontColor(context);
            int noReaderFontColor = StyleManager.instance().getNOReaderFontColor(context);
            titleText.setTextColor(readerFontColor);
            backText.setTextColor(readerFontColor);
            defaultText.setTextColor(noReaderFontColor);
            kuaiText.setTextColor(noReaderFontColor);
            manText.setTextColor(noReaderFontColor);

            int dividerColor = StyleManager.instance().getProgressBgColor(context);
            divider.setBackgroundColor(dividerColor);

            int backIconResId = StyleManager.instance().getReaderBottomMenuHideIcon(context);
            // The back icon is tinted with the same reader font color as the title and back text,
            // so all three match.
            Drawable backIconDrawable = getTintedDrawable(context, backIconResId, readerFontColor);
            backIcon.setImageDrawable(backIconDrawable);

            int progressColor = StyleManager.instance().getMenuProgressColor(context);
            int progressBgColor = StyleManager.instance().getMenuProgressBgColor(context);
            // setProgressColors sets both colors on the slider. Layer 2 of the progress drawable
            // then also gets the progress color as a filter.
            speedSlider.setProgressColors(progressColor, progressBgColor);

            Drawable progressDrawable = speedSlider.getProgressDrawable();
            // The cast and getDrawable(2) need the slider's progress drawable to be a
            // LayerDrawable with at least three layers. Otherwise this throws a ClassCastException
            // or an index error.
            LayerDrawable ld = (LayerDrawable) progressDrawable;
            ld.getDrawable(2).setColorFilter(progressColor, PorterDuff.Mode.SRC);

            int circleColor = StyleManager.instance().getProgressCenterFrontColor(context);
            Drawable progressThumb = speedSlider.getThumb();
            progressThumb.setColorFilter(circleColor, PorterDuff.Mode.SRC);

            Drawable tickDrawable = speedSlider.getTickMark();
            // The tick mark color is a fixed day or night resource chosen by
            // StyleManager.isNight(), while the other colors come straight from StyleManager
            // getters.
            int tickColorId = StyleManager.instance().isNight() ? R.color.reader_at_progress_tick_mark_night
                    : R.color.reader_at_progress_tick_mark;
            int tickColor = context.getResources().getColor(tickColorId);
            tickDrawable.setColorFilter(tickColor, PorterDuff.Mode.SRC);
            // Redraws the slider so the color filters just set on its drawables show at once.
            speedSlider.invalidate();
        }
    }

    protected void show() {
        // Pausing happens before any view work, so the controller is already halted while the
        // panel animates in.
        controller.pause();
        // 宽度为 0：由约束决定
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0
                , ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // With width 0, constraining the bottom, right and left edges to pull_view makes the panel
        // span pull_view's width and sit on its bottom edge. The parent must therefore be a
        // ConstraintLayout that holds a view with id pull_view.
        lp.bottomToBottom = R.id.pull_view;
        lp.rightToRight = R.id.pull_view;
        lp.leftToLeft = R.id.pull_view;
        parent.addView(rootView, lp);
        applyTheme();
        // Going from 1 to 0 starts the panel one full panel height below its resting place and
        // moves it up into place. No listener is needed on the way in.
        slideAnimation(1, 0, null);
        // Set right after the animation starts, not when it ends, so isShowing() is true during
        // the slide-in.
        showing = true;
    }

    protected boolean isShowing() {
        return showing;
    }

    private void initViews(Context context) {
        // Inflating with a null root ignores the layout parameters of the XML root; show()
        // supplies ConstraintLayout parameters instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.automatic_turn_layout, null, false);
        backIcon = rootView.findViewById(R.id.at_icon_back);
        titleText = rootView.findViewById(R.id.at_title);
        manText = rootView.findViewById(R.id.at_txt_man);
        kuaiText = rootView.findViewById(R.id.at_txt_kuai);
        defaultText = rootView.findViewById(R.id.at_txt_default);
        bgView = rootView.findViewById(R.id.view_bg);
        divider = rootView.findViewById(R.id.at_line);
        speedSlider = rootView.findViewById(R.id.at_vsView);
        speedSlider.setProgress(controller.getProgress());
        backText = rootView.findViewById(R.id.at_bt_back);

        // Returning true consumes every touch on the panel's background, so taps don't fall
        // through to views beneath it in the parent.
        rootView.setOnTouchListener((v, event) -> {
            return true;
        });

        speedSlider.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        // 隐藏后交给 HideAnimationListener 的动作码：1 仅隐藏，2 由返回按钮触发
        backText.setOnClickListener(view ->
        {
            hideWithAction(2);
            // Click tracking is reported after the hide animation has been started.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        backIcon.setOnClickListener(view ->
        {
            hideWithAction(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    protected void destroy() {
        // The controller is cleared before the slide-out starts; the slide-out itself only uses
        // rootView.
        controller = null;
        if (showing) hide();
    }

    private void hideWithAction(int actionType) {
        // Each call builds a new listener that carries this panel and the action code. The callers
        // in this class pass 1 or 2.
        slideAnimation(0, 1, new HideAnimationListener(this, actionType));
    }

    /**
     * fromY and toY are Y offsets as fractions of the panel's own height: 0 is the resting place, 1 is
     * pushed down by its full height. setFillAfter keeps the end offset after the animation, so a
     * hidden panel stays out of view until the listener acts.
     */
    private void slideAnimation(float fromY, float toY, Animation.AnimationListener listener) {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // 300 ms is used in both directions, for slide-in and slide-out.
        ta.setDuration(300);
        ta.setFillAfter(true);
        // Only the hide path passes a listener; show() passes null, so nothing runs when the
        // slide-in ends.
        if (listener != null) ta.setAnimationListener(listener);
        rootView.startAnimation(ta);
    }

    protected void hide() {
        hideWithAction(1);
    }

    /**
     * Loads the drawable by resource id and passes the third argument unchanged to
     * ViewUtils.tintDrawable. The only caller passes a resolved color value there,
     * readerFontColor.
     */
    public Drawable getTintedDrawable(Context context, int drawableResId, int colorResId) {
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(drawableResId);
        return ViewUtils.tintDrawable(drawable, colorResId);
    }
}

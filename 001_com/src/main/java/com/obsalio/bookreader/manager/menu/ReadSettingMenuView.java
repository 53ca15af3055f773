/*
 * Builds the reading-settings panel in code: a content column of five rows for brightness, font
 * size, eye care with the font and more entries, page-turn style, and line margin with automatic
 * turning. Brightness, font size and eye care go through listeners that read this panel's
 * package-visible fields. The page-turn and margin choices call ReaderController directly and then
 * markChoices, which highlights whatever the stored options now hold. reset pulls the reader's
 * current values into the controls, and setStyle repaints everything before re-highlighting the
 * stored choices.
 */
package com.obsalio.bookreader.manager.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.listener.MenuActionListener;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.menu.RectProgress;

import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.options.ZLStringOption;

import java.util.ArrayList;
import java.util.List;

import reader.overlay.ReaderConfig;

/**
 * 阅读设置菜单：亮度（可跟随系统）、字号、护眼模式、字体、翻页方式、行距、自动翻页与更多设置。
 * The panel the bottom menu slides up over itself; the rows are built here and their listeners
 * (BrightnessListener, RuleSliderListener, EyeshieldClickListener) read the fields below. The
 * page-turn style and the line margin go to the reader through ReaderController; the font menu,
 * the more-settings menu and automatic turning are asked of the menu manager's callback.
 */
public class ReadSettingMenuView extends LinearLayout {

    /** The reader screen the panel belongs to (the brightness listener sets its window). */
    final Context menuContext;
    /**
     * Runs 0..100 as a percentage of window brightness: reset maps 0.37 to 37, and both reset and
     * the checkbox set 0 when the system brightness is followed.
     */
    final RectProgress brightnessProgress;
    final CheckBox autoBrightnessCheckBox;
    final FontSizeRuler fontSizeRuler;
    final TextView eyeshieldButton;
    /**
     * Copied from StyleManager at construction and again on each reset, so a change made elsewhere
     * shows once the panel is reset.
     */
    boolean eyeshieldOn;

    private final LinearLayout content;
    private final TextView brightnessLabel;
    private final TextView fontLabel;
    private final TextView fontSmallLabel;
    private final TextView fontLargeLabel;
    /** The page-turn styles (ReaderPageAnimator's names) and line margins (dp) on offer. */
    private static final String[] ANIMATIONS = {"simulat", "cover", "slide", "nothing"};
    /**
     * Each name sits at the index of its style in ANIMATIONS, and the constructor indexes this
     * array up to ANIMATIONS.length, so both arrays must keep the same length and order.
     */
    private static final String[] ANIMATION_NAMES = {"仿真", "覆盖", "平移", "无"};
    private static final int[] LINE_MARGINS = {0, 4, 8};
    /**
     * Paired with LINE_MARGINS by index in the same way, so both must keep the same length.
     */
    private static final String[] LINE_MARGIN_NAMES = {"紧凑", "适中", "宽松"};
    /**
     * Every view passed through addChoice, in row order; setStyle paints them all in the font
     * colour before markChoices recolours the selected ones.
     */
    private final List<TextView> choiceViews = new ArrayList<>();
    private final TextView[] animationViews = new TextView[ANIMATIONS.length];
    private final TextView[] lineMarginViews = new TextView[LINE_MARGINS.length];
    private MenuActionListener settingMenuCallBack;

    public ReadSettingMenuView(Context context) {
        this(context, null);
    }

    public ReadSettingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept as given; reset reads the window brightness from it only when it is an Activity.
        menuContext = context;
        setOrientation(VERTICAL);
        setClickable(true);
        int padding = ReadApplication.dpToPx(16);
        setPadding(padding, padding, padding, padding);

        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Brightness: the bar, then "系统" to follow the system brightness.
        LinearLayout brightnessRow = row(context);
        brightnessLabel = label(context, "亮度");
        brightnessRow.addView(brightnessLabel);
        brightnessProgress = new RectProgress(context);
        brightnessProgress.setMax(100);
        brightnessProgress.setChangedListener(new BrightnessListener(this));
        brightnessRow.addView(brightnessProgress, new LayoutParams(0, ReadApplication.dpToPx(30), 1));
        autoBrightnessCheckBox = new CheckBox(context);
        autoBrightnessCheckBox.setText("系统");
        autoBrightnessCheckBox.setOnClickListener(v -> {
            if (autoBrightnessCheckBox.isChecked()) {
                // Checking jumps the bar to 0, unchecking to 50, the midpoint of its 0..100 range.
                brightnessProgress.setProgress(0, true);
            } else {
                brightnessProgress.setProgress(50, true);
            }
        });
        brightnessRow.addView(autoBrightnessCheckBox);
        content.addView(brightnessRow);

        // Font size: the ruler runs over the reader's font range.
        LinearLayout fontRow = row(context);
        fontLabel = label(context, "字号");
        fontRow.addView(fontLabel);
        fontSmallLabel = label(context, "A-");
        fontRow.addView(fontSmallLabel);
        fontSizeRuler = new FontSizeRuler(context);
        fontSizeRuler.setChangedListener(new RuleSliderListener(this));
        fontRow.addView(fontSizeRuler, new LayoutParams(0, ReadApplication.dpToPx(30), 1));
        fontLargeLabel = label(context, "A+");
        fontRow.addView(fontLargeLabel);
        content.addView(fontRow);

        // Eye care (the label names what the next tap does), the font menu, more settings.
        eyeshieldOn = StyleManager.instance().isEyeshield();
        eyeshieldButton = label(context, eyeshieldOn ? "关闭护眼" : "开启护眼");
        eyeshieldButton.setOnClickListener(new EyeshieldClickListener(this));
        LinearLayout eyeRow = row(context);
        addChoice(eyeRow, eyeshieldButton);
        // addChoice returns the label, so its click listener can be set in the same statement.
        addChoice(eyeRow, label(context, "字体")).setOnClickListener(v -> {
            if (settingMenuCallBack != null) {
                settingMenuCallBack.onFontMenuClick();
            }
        });
        addChoice(eyeRow, label(context, "更多设置")).setOnClickListener(v -> {
            if (settingMenuCallBack != null) {
                settingMenuCallBack.onMoreSettingClick();
            }
        });
        content.addView(eyeRow);

        // Page turn: the style goes to the reader view's animator.
        LinearLayout animationRow = row(context);
        animationRow.addView(label(context, "翻页"));
        for (int i = 0; i < ANIMATIONS.length; i++) {
            // Copied into a final local on each pass, so each label's lambda sends its own style;
            // the third label, for example, sends "slide".
            final String animation = ANIMATIONS[i];
            animationViews[i] = addChoice(animationRow, label(context, ANIMATION_NAMES[i]));
            animationViews[i].setOnClickListener(v -> {
                ReaderController.getInstance().updateAnimation(animation);
                // markChoices reads the stored option back instead of using the clicked value, so
                // the highlight shows what the config holds after updateAnimation.
                markChoices();
            });
        }
        content.addView(animationRow);

        // Line margin, and automatic page turning (the menu closes, then turning starts).
        LinearLayout lineRow = row(context);
        lineRow.addView(label(context, "行距"));
        for (int i = 0; i < LINE_MARGINS.length; i++) {
            // Converted to pixels once per choice; markChoices compares the stored line_margin
            // text with the same conversion, so if dpToPx(8) is 24 the third choice is lit only
            // when the option holds "24".
            final int margin = ReadApplication.dpToPx(LINE_MARGINS[i]);
            lineMarginViews[i] = addChoice(lineRow, label(context, LINE_MARGIN_NAMES[i]));
            lineMarginViews[i].setOnClickListener(v -> {
                ReaderController.getInstance().settingRecordPage2();
                ReaderController.getInstance().setReaderLineMargin2(margin);
                markChoices();
            });
        }
        addChoice(lineRow, label(context, "自动翻页")).setOnClickListener(v -> {
            if (settingMenuCallBack != null) {
                settingMenuCallBack.onAutomaticTurnClick();
            }
        });
        content.addView(lineRow);
    }

    /**
     * Width 0 and weight 1 make the choices in a row share its width equally after any plain row
     * label, which keeps its own width.
     */
    private TextView addChoice(LinearLayout row, TextView choice) {
        choice.setGravity(Gravity.CENTER);
        row.addView(choice, new LayoutParams(0, ReadApplication.dpToPx(30), 1));
        choiceViews.add(choice);
        return choice;
    }

    /** The stored page-turn style and line margin are shown in the progress colour. */
    private void markChoices() {
        int fontColor = StyleManager.instance().getReaderFontColor(getContext());
        int selectedColor = StyleManager.instance().getMenuProgressColor(getContext());
        // An unset option falls back to ReaderConfig's coverType; a stored value not in ANIMATIONS
        // lights no label.
        String animation = Config.Instance().getValue(new StringPair("Style", "style_anima_tag"), ReaderConfig.INSTANCE.coverType);
        // The default "0" matches the first choice only if dpToPx(0) gives 0; a stored value
        // matching no choice lights none.
        String lineMargin = new ZLStringOption("Style", "line_margin", "0").getValue();
        for (int i = 0; i < ANIMATIONS.length; i++) {
            animationViews[i].setTextColor(ANIMATIONS[i].equals(animation) ? selectedColor : fontColor);
        }
        for (int i = 0; i < LINE_MARGINS.length; i++) {
            boolean selected = String.valueOf(ReadApplication.dpToPx(LINE_MARGINS[i])).equals(lineMargin);
            lineMarginViews[i].setTextColor(selected ? selectedColor : fontColor);
        }
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, ReadApplication.dpToPx(8), 0, ReadApplication.dpToPx(8));
        return row;
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(14);
        view.setPadding(ReadApplication.dpToPx(6), 0, ReadApplication.dpToPx(6), 0);
        return view;
    }

    /** Puts every control back to the reader's current values before the panel shows. */
    public void reset() {
        // -1 stands for an unknown brightness when the context is not an Activity, and lands in
        // the auto case below.
        float brightness = -1f;
        if (menuContext instanceof android.app.Activity) {
            brightness = ((android.app.Activity) menuContext).getWindow().getAttributes().screenBrightness;
        }
        // BRIGHTNESS_OVERRIDE_NONE is -1, so any negative value means the window follows the
        // system; e.g. 0.37 gives an unchecked box and progress 37, and -1 a checked box and
        // progress 0.
        boolean auto = brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE || brightness < 0;
        autoBrightnessCheckBox.setChecked(auto);
        brightnessProgress.setProgress(auto ? 0 : Math.round(brightness * 100), false);
        brightnessProgress.setInit(false);

        // Only a two-value range is applied; otherwise the previous one stays, 12..40 before any
        // has been set.
        int[] range = ReaderController.getInstance().getFontRange2();
        if (range != null && range.length == 2) {
            fontSizeRuler.setRange(range[0], range[1]);
        }
        // Must follow setRange: setRealRuleValue maps the size through minValue and maxValue, so
        // the old range would put the bar in the wrong place.
        fontSizeRuler.setRealRuleValue(ReaderController.getInstance().getFontSize2());
        fontSizeRuler.setInit(false);

        eyeshieldOn = StyleManager.instance().isEyeshield();
        eyeshieldButton.setText(eyeshieldOn ? "关闭护眼" : "开启护眼");
        markChoices();
        // Rows made invisible by hideContent become visible again.
        refreshContent();
    }

    public void setReadSettingMenuCallBack(MenuActionListener listener) {
        settingMenuCallBack = listener;
    }

    /** Hides the rows (another panel, the fonts, covers this one). */
    public void hideContent() {
        // INVISIBLE rather than GONE, so the panel keeps the rows' height while another panel
        // covers it.
        content.setVisibility(View.INVISIBLE);
    }

    /** Shows the rows again. */
    public void refreshContent() {
        content.setVisibility(View.VISIBLE);
    }

    /** Colours follow the reader's style (the argument is not read: the style manager knows it). */
    public void setStyle(String style) {
        int bgColor = StyleManager.instance().getReaderBgColor(getContext());
        int fontColor = StyleManager.instance().getReaderFontColor(getContext());
        int progressColor = StyleManager.instance().getMenuProgressColor(getContext());
        int progressBgColor = StyleManager.instance().getMenuProgressBgColor(getContext());
        setBackgroundColor(bgColor);
        for (TextView view : new TextView[]{brightnessLabel, fontLabel, fontSmallLabel, fontLargeLabel,
                eyeshieldButton, autoBrightnessCheckBox}) {
            view.setTextColor(fontColor);
        }
        // Each content child is a row from row(), so the cast holds; its first child is the row's
        // title label, or the eye-care button in the third row.
        for (int i = 0; i < content.getChildCount(); i++) {
            View first = ((LinearLayout) content.getChildAt(i)).getChildAt(0);
            if (first instanceof TextView) {
                ((TextView) first).setTextColor(fontColor);
            }
        }
        for (TextView view : choiceViews) {
            view.setTextColor(fontColor);
        }
        // Must come after the loop above, which paints every choice in the font colour and would
        // otherwise wipe out the highlight.
        markChoices();
        // FontSizeRuler is a RectProgress, so both bars take the same progress colours; invalidate
        // redraws them with the new colours.
        for (RectProgress progress : new RectProgress[]{brightnessProgress, fontSizeRuler}) {
            progress.setBgColor(progressBgColor);
            progress.setProgressColor(progressColor);
            progress.invalidate();
        }
    }

    /**
     * A bar over the font sizes: its progress (0..max) stands for a size between the reader's
     * smallest and largest one.
     */
    static class FontSizeRuler extends RectProgress {

        /**
         * These bounds hold until setRange is called, for example when getFontRange2 gives no
         * pair.
         */
        private int minValue = 12;
        private int maxValue = 40;

        FontSizeRuler(Context context) {
            super(context);
            setMax(100);
        }

        void setRange(int min, int max) {
            // Ordered here, so setRange(40, 12) still gives 12..40.
            minValue = Math.min(min, max);
            maxValue = Math.max(min, max);
        }

        /** The font size the bar points at. */
        int getRealRuleValue() {
            // For example, with range 12..40 at progress 50: 12 + round(28 * 50 / 100f) = 26;
            // progress 0 and 100 give the two ends.
            return minValue + Math.round((maxValue - minValue) * getProgress() / 100f);
        }

        void setRealRuleValue(int value) {
            // span is at least 1, so an equal min and max cannot divide by zero; size 26 in 12..40
            // gives round(14 * 100 / 28) = 50. Sizes outside the range are not clamped here, so 10
            // gives -7.
            int span = Math.max(1, maxValue - minValue);
            setProgress(Math.round((value - minValue) * 100f / span), false);
        }
    }
}

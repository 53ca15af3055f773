package com.obsalio.bookreader.manager.style;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreaderlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器主题：日间 ("night_close") / 夜间 ("night_open") 与护眼模式，以及各处用到的颜色和图标。
 * Colours are ARGB values; icons are drawable ids that the callers tint with the font colour.
 * The chosen style and the eye-care switch are kept in SharedPreferences; listeners hear each change.
 */
public class StyleManager {

    public static final String STYLE_DAY = "night_close";
    public static final String STYLE_NIGHT = "night_open";

    private static final String PREFS = "reader_style";
    private static final String KEY_STYLE = "style";
    private static final String KEY_EYESHIELD = "eyeshield";

    private static volatile StyleManager instance;

    private final List<StyleListener> listeners = new ArrayList<>();
    private String currentStyle;
    private boolean eyeshield;

    public static StyleManager instance() {
        if (instance == null) {
            synchronized (StyleManager.class) {
                if (instance == null) {
                    instance = new StyleManager();
                }
            }
        }
        return instance;
    }

    private StyleManager() {
        SharedPreferences prefs = prefs();
        currentStyle = prefs == null ? STYLE_DAY : prefs.getString(KEY_STYLE, STYLE_DAY);
        eyeshield = prefs != null && prefs.getBoolean(KEY_EYESHIELD, false);
    }

    private static SharedPreferences prefs() {
        Context context = ReadApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** "night_open" or "night_close". */
    public String getCurrentStyle() {
        return currentStyle;
    }

    public boolean isNight() {
        return STYLE_NIGHT.equals(currentStyle);
    }

    /** Switches to "night_open" or "night_close" and tells the listeners. */
    public void setStyle(String style) {
        currentStyle = STYLE_NIGHT.equals(style) ? STYLE_NIGHT : STYLE_DAY;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_STYLE, currentStyle).apply();
        }
        for (StyleListener listener : new ArrayList<>(listeners)) {
            listener.setStyle(currentStyle);
        }
    }

    public boolean isEyeshield() {
        return eyeshield;
    }

    /** Turns the eye-care filter on or off and tells the listeners. */
    public void setEyeshieldStyle(boolean on) {
        eyeshield = on;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_EYESHIELD, on).apply();
        }
        for (StyleListener listener : new ArrayList<>(listeners)) {
            listener.setEyeStyle(on);
        }
    }

    public void addListener(StyleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StyleListener listener) {
        listeners.remove(listener);
    }

    private int pick(int day, int night) {
        return isNight() ? night : day;
    }

    // ---- page colours ----

    /** The page colour; eye care (by day) gives the page a green tint. */
    public int getReaderBgColor(Context context) {
        return pick(Color.parseColor(eyeshield ? "#CCE8CF" : "#F5F1E8"), Color.parseColor("#1E1E1E"));
    }

    /** The text colour of the book content. */
    public int getReaderFontColor(Context context) {
        return pick(Color.parseColor("#333333"), Color.parseColor("#8A8A8A"));
    }

    /** The text colour of the book content at 80 % opacity. */
    public int getReaderFont80Color(Context context) {
        int color = getReaderFontColor(context);
        return Color.argb(204, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The colour of secondary texts and icons (header, footer, menus). */
    public int getNOReaderFontColor(Context context) {
        return pick(Color.parseColor("#666666"), Color.parseColor("#5C5C5C"));
    }

    public int getMenuProgressColor(Context context) {
        return Color.parseColor("#FF7A1A");
    }

    public int getMenuProgressBgColor(Context context) {
        return pick(Color.parseColor("#E5E5E5"), Color.parseColor("#333333"));
    }

    /** Panel and divider background of the menus. */
    public int getProgressBgColor(Context context) {
        return pick(Color.parseColor("#F0F0F0"), Color.parseColor("#2B2B2B"));
    }

    public int getProgressCenterColor(Context context) {
        return Color.parseColor("#FF7A1A");
    }

    public int getProgressCenterFrontColor(Context context) {
        return pick(Color.WHITE, Color.parseColor("#CCCCCC"));
    }

    public int getMenuLineColor(Context context) {
        return pick(Color.parseColor("#EEEEEE"), Color.parseColor("#333333"));
    }

    public int getChapterCommentBgColor(Context context) {
        return pick(Color.parseColor("#EDE7D9"), Color.parseColor("#2B2B2B"));
    }

    public int getChapterCommentFontColor(Context context) {
        return pick(Color.parseColor("#666666"), Color.parseColor("#8A8A8A"));
    }

    // ---- rename window ----

    public int getReplaceNameWindowTextColor(Context context) {
        return getReaderFontColor(context);
    }

    public int getReplaceNameWindowHintTextColor(Context context) {
        return pick(Color.parseColor("#999999"), Color.parseColor("#555555"));
    }

    public int getReplaceNameWindowButtonTextColor(Context context) {
        return pick(Color.WHITE, Color.parseColor("#CCCCCC"));
    }

    public int getReplaceNameWindowLineColor(Context context) {
        return getMenuLineColor(context);
    }

    /** Drawable id of the confirm button background. */
    public int getReplaceNameWindowButtonBg(Context context) {
        return pick(R.drawable.publish_book_comment_bg, R.drawable.publish_book_comment_bg_night);
    }

    /** Drawable id of the input fields' background. */
    public int getReplaceNameWindowEdBg(Context context) {
        return pick(R.drawable.comment_bottom_bg, R.drawable.comment_bottom_bg_night);
    }

    // ---- icons (drawable ids, tinted by the callers) ----

    public int getReaderBottomMenuHideIcon(Context context) {
        return R.drawable.icon_back;
    }

    public int getSlideslipMenuBackIcon(Context context) {
        return R.drawable.icon_back;
    }

    public int getReaderBottomMenuCatalogueIcon(Context context) {
        return R.drawable.reader_menu_catalogue;
    }

    public int getReaderBottomMenuNightIcon(Context context) {
        return isNight() ? R.drawable.reader_menu_day : R.drawable.reader_menu_night;
    }

    public int getReaderBottomMenuProgressIcon(boolean normalStyle, Context context) {
        return R.drawable.reader_menu_progress;
    }

    public int getReaderBottomMenuSettingIcon(boolean normalStyle, Context context) {
        return R.drawable.reader_menu_setting;
    }

    public int getReaderBottomMenuFontSelectIcon(Context context) {
        return R.drawable.reader_menu_font_select;
    }

    public int getReaderTopMenuCommentIcon(Context context, boolean withCount) {
        return R.drawable.reader_menu_comment;
    }

    public int getReaderTopMenuNoAdIcon(Context context) {
        return R.drawable.reader_menu_no_ad;
    }

    public int getReaderTopMenuMoveIcon(Context context) {
        return R.drawable.reader_menu_more;
    }

    public int getReaderTopMenuDownloadIcon(boolean downloaded, Context context) {
        return downloaded ? R.drawable.ic_had_downloaded : R.drawable.item_list_download;
    }

    /** The picture shown while a page has nothing to show. */
    public int getReaderDefaultIcon(Context context) {
        return R.drawable.read_no_data_icon;
    }

    /** The gold-coin icon of the read-to-earn task bar. */
    public int getTaskIcon(Context context) {
        return R.drawable.reader_task_coin;
    }

    // ---- by style name ----

    /** Colour id of the third text level on the book-detail / chapter-end views. */
    public static Integer getReaderBookDetailTextColorThird(String style) {
        return STYLE_NIGHT.equals(style) ? R.color.color_666666 : R.color.color_999999;
    }

    /** Drawable id of the tag (add-to-shelf) background on the chapter-end views. */
    public static int getReaderBookDetailBgTag(String style) {
        return R.drawable.shape_book_tag;
    }

    /** Drawable id of the bookmark mark on a page. */
    public static int getReaderPagerMarkIcon(String style) {
        return R.drawable.reader_page_mark;
    }

    /** Hears style changes. */
    public interface StyleListener {

        void setStyle(String style);

        void setEyeStyle(boolean isEyeStyle);
    }
}

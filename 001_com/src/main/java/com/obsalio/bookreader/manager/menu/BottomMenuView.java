/*
 * Builds the reader's bottom menu: it inflates a fixed layout, registers itself as the click
 * listener of its entries and as the listener of the chapter progress bar, and hands each tap to
 * ReaderController, StyleManager or the book operator. The bar's range comes from the chapter list
 * loaded in setReadChapterInfo. Dragging the bar fills a lazily created popup with the chapter
 * under the thumb, and releasing it jumps to that chapter. The settings entry adds a
 * ReadSettingMenuView as a child, makes this view taller and slides the panel up. The progress
 * entry slides it down, and resetReadSettingMenu or detaching removes it. readSettingShown and
 * isNormalStyle keep the panel and the icon variants in step.
 */
package com.obsalio.bookreader.manager.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.listener.MenuActionListener;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.ShaderView;
import com.obsalio.bookreader.readView.menu.ReadProgressPop;
import com.obsalio.bookreader.readView.menu.RectProgress;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BottomMenuView extends ConstraintLayout implements View.OnClickListener, RectProgress.RectProgressListener {

    private Context context;

    private View backgroundView;

    private Button nextChapterButton;

    private Button preChapterButton;

    private ImageView listenerIcon, replaceIcon, rewardIcon, vipIcon;

    private ShaderView shaderBackground;

    private TextView catalogueTextView,
            nightTextView,
            settingTextView,
            progressTextView;

    /**
     * Created the first time the settings entry is tapped and reused afterwards, so it is null
     * until then and every method that touches it checks for null.
     */
    ReadSettingMenuView readSettingMenuView;

    private RectProgress seekBar;

    /**
     * Filled only by setReadChapterInfo, so it is null or empty until a chapter has been reported;
     * each method here that indexes it checks for that first.
     */
    private List<BookChapter> chapters;

    /**
     * True from showReadSettingMenu until hideReadSettingMenu or resetReadSettingMenu;
     * showReadSettingMenu returns early while it is set, so the panel is not added a second time.
     */
    private boolean readSettingShown = false;

    /**
     * False while the settings panel is open. It is passed to StyleManager to choose the progress
     * and setting icon variants, so refreshIconColors must run after every change to it.
     */
    private boolean isNormalStyle = true;

    /**
     * Chapter id from the last setReadChapterInfo call. It is written in a finally block, so it is
     * recorded even when loading the list returned early or threw.
     */
    private String chapterId;

    private ReadProgressPop readProgressPop;

    private Group progressGroup;

    MenuActionListener listener;

    /**
     * Distance above the bottom of the window at which the progress popup is shown, set to 210dp
     * in initView.
     */
    private int progressPopYOffset;

    /**
     * Read once in initView and not refreshed here; updateVipIconVisibility also consults
     * isVipEnabled on each call.
     */
    private boolean isVipUser = false;

    /**
     * True after setReadChapterInfo filled the bar for a new chapter, false after it was called
     * again with the same chapter; resetReadSettingMenu resets the bar only when it is true.
     */
    public boolean chapterLoaded = false;

    public BottomMenuView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * -1 means no request from the caller, so only the reward count decides. A requested
     * visibility is applied only when there are rewards. Example: VISIBLE with a count of 0 gives
     * GONE, and GONE with a count of 3 gives GONE.
     */
    private void updateRewardIconVisibility(int visibility) {
        boolean hasReward = ReaderController.getInstance().getChapterRewardCount2("") > 0;
        if (visibility == -1 || !hasReward) {
            rewardIcon.setVisibility(hasReward ? View.VISIBLE : View.GONE);
        } else {
            rewardIcon.setVisibility(visibility);
        }
    }

    /**
     * Only the progress and setting entries depend on isNormalStyle; the catalogue and night
     * entries are tinted in setStyle.
     */
    private void refreshIconColors() {
        int color = StyleManager.instance().getReaderFontColor(getContext());
        setTextViewIcon(progressTextView, StyleManager.instance().getReaderBottomMenuProgressIcon(isNormalStyle, getContext()), color);
        setTextViewIcon(settingTextView, StyleManager.instance().getReaderBottomMenuSettingIcon(isNormalStyle, getContext()), color);
    }

    /**
     * Does nothing unless the panel is showing. It slides the panel down by its own height (Y from
     * 0 to 1). The panel stays a child here; resetReadSettingMenu is what removes it.
     */
    private void hideReadSettingMenu() {
        if (readSettingShown && null != readSettingMenuView) {
            isNormalStyle = true;
            refreshIconColors();
            slideView(readSettingMenuView, 0, 0, 0, 1, new AdLoadTaskCallback(this));
            readSettingShown = false;
        }
    }

    /**
     * Icons switch to the open-panel variant before the early return, so tapping the entry again
     * while the panel is open still refreshes them.
     */
    private void showReadSettingMenu() {
        isNormalStyle = false;
        refreshIconColors();
        if (readSettingShown) return;
        if (readSettingMenuView == null) {
            readSettingMenuView = new ReadSettingMenuView(context);
        }
        readSettingMenuView.reset();
        if (listener != null) {
            readSettingMenuView.setReadSettingMenuCallBack(listener);
        }
        readSettingMenuView.setStyle("");
        // getLayoutParams must be non-null, so this must run after the view has been added to a
        // parent. The view grows to 320dp to fit the 270dp panel.
        getLayoutParams().height = ReadApplication.dpToPx(320);
        // A width of 0 with both left and right constraints makes the panel span the menu's full
        // width; it sits 50dp above the menu's bottom edge.
        LayoutParams layoutParams = new LayoutParams(0, ReadApplication.dpToPx(270));
        layoutParams.rightToRight = R.id.bottom_menu;
        layoutParams.leftToLeft = R.id.bottom_menu;
        layoutParams.bottomToBottom = R.id.bottom_menu;
        layoutParams.bottomMargin = ReadApplication.dpToPx(50);
        // Inserting at index 4 sets the panel's drawing order among the inflated children;
        // ViewGroup requires that at least four children are already present.
        addView(readSettingMenuView, 4, layoutParams);
        // Slides in from one panel height below (Y from 1 to 0) over slideView's 300ms.
        slideView(readSettingMenuView, 0, 0, 1, 0, new SdkShowCallback(this));
        readSettingShown = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The menu left the screen: the next one opens without the setting panel.
        resetReadSettingMenu();
        isNormalStyle = true;
        refreshIconColors();
    }

    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null pagerInfo is ignored. The list is fetched and the bar reset only when the chapter id
     * differs from the last one seen.
     */
    public void setReadChapterInfo(PagerInfo pagerInfo) {
        if (pagerInfo == null) return;
        String id = pagerInfo.getChapterId();
        if (id.equals(chapterId)) {
            // 只加载一次
            chapterLoaded = false;
            return;
        }
        // Any exception is printed and swallowed; because chapterId is still recorded in finally,
        // a later call for the same chapter takes the early return instead of loading again.
        try {
            chapters = ReaderController.getInstance().getChapterList2();
            if (chapters == null || chapters.size() == 0) return;
            int progress = findChapterIndex(pagerInfo.getChapterId());
            // Max is the chapter count while the progress is a 0-based index. With 10 chapters the
            // bar runs 0 to 10, and the chapter at index 9 sits one step short of the end.
            seekBar.setMax(chapters.size());
            seekBar.setProgress(progress, false);
            chapterLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            chapterId=id;
        }
    }

    /**
     * Uses the bar's final value, clamps it to the last index, asks ReaderController to jump to
     * that chapter, then closes the popup opened in onProgressStart.
     */
    private void seekToProgressChapter() {
        if (chapters == null || chapters.size() == 0) return;
        int position = seekBar.getProgress();
        // The bar can reach chapters.size() because its max is the count. Example: 10 chapters
        // with the thumb at 10 jumps to index 9.
        if (position >= chapters.size()) {
            position = chapters.size() - 1;
        }
        BookChapter entity = chapters.get(position);
        ReaderController.getInstance().jumpChapter2(entity);
        if (getReadProgressPop().isShowing()) {
            getReadProgressPop().dismiss();
        }
    }


    /**
     * Linear scan that returns the first match. An unknown id and an empty list both give 0, so
     * the bar then points at the first chapter.
     */
    private int findChapterIndex(String chapterTd) {
        if (null == chapters || chapters.size() <= 0) return 0;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getChapterId().equals(chapterTd)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Repaints the menu from StyleManager. The argument is passed only to the settings panel, and
     * only if that panel exists.
     */
    public void setStyle(String chapterId) {
        if (null != readSettingMenuView) {
            readSettingMenuView.setStyle(chapterId);
        }
        int bgColor = StyleManager.instance().getReaderBgColor(getContext());
        shaderBackground.setBackgroundColor(bgColor);
        backgroundView.setBackgroundColor(bgColor);

        int color = StyleManager.instance().getReaderFontColor(getContext());
        preChapterButton.setTextColor(color);
        nextChapterButton.setTextColor(color);

        int bgProgressColor = StyleManager.instance().getMenuProgressColor(getContext());
        int bgTrack = StyleManager.instance().getMenuProgressBgColor(getContext());

        seekBar.setBgColor(bgTrack);
        seekBar.setProgressColor(bgProgressColor);

        int progressColor = StyleManager.instance().getProgressCenterColor(getContext());
        seekBar.setOuterCirclePointColor(progressColor);

        int pointCircleColor = StyleManager.instance().getProgressCenterFrontColor(getContext());
        seekBar.setCirclePointColor(pointCircleColor);

        // Requests one redraw of the bar after all four of its colors are set.
        seekBar.invalidate();

        setTextViewIcon(catalogueTextView, StyleManager.instance().getReaderBottomMenuCatalogueIcon(getContext()), color);
        refreshIconColors();

        int nightIcon = StyleManager.instance().getReaderBottomMenuNightIcon(getContext());
        setTextViewIcon(nightTextView, nightIcon, color);
        if (null != nightTextView) {
            nightTextView.setText(StyleManager.instance().isNight() ? "" : "");
        }

        // Day mode clears the VIP overlay image and night mode sets a night overlay. In both modes
        // the listen icon also depends on whether the book has audio.
        if (!StyleManager.instance().isNight()) {
            vipIcon.setImageResource(0);
            replaceIcon.setBackgroundResource(R.drawable.ib_replcace);
            rewardIcon.setBackgroundResource(R.drawable.ib_reward);
            boolean hasListen = ReadApplication.getReaderController().isListenBook();
            listenerIcon.setBackgroundResource(hasListen ? R.drawable.ib_lisener : R.drawable.ib_no_lisener);

        } else {
            replaceIcon.setBackgroundResource(R.drawable.ib_replcace_night);
            rewardIcon.setBackgroundResource(R.drawable.ib_reward_night);
            boolean hasListen = ReadApplication.getReaderController().isListenBook();
            listenerIcon.setBackgroundResource(hasListen ? R.drawable.ib_lisener_night : R.drawable.ib_no_lisener_night);
            vipIcon.setImageResource(R.drawable.ib_lisener_mantle_night);
        }

    }


    /**
     * Passes -1 as defStyleAttr to the three-argument constructor, which calls initView; every
     * constructor ends up there.
     */
    public BottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Must run before any other method, since all view fields are looked up here. isVipUser is
     * read before updateVipIconVisibility uses it, and vipIcon is found just before that call.
     */
    private void initView(Context context) {
        this.context = context;
        isVipUser = ReadApplication.getReaderController().isVip();
        LayoutInflater.from(context).inflate(R.layout.menu_786_bottom, this, true);
        // Consuming every touch keeps touches on the menu's empty areas from being handled by the
        // parent.
        setOnTouchListener((v, event) -> true);

        shaderBackground = findViewById(R.id.view_bg1);
        backgroundView = findViewById(R.id.view_bg2);

        progressGroup = findViewById(R.id.group_progress);
        //底部四个操作
        listenerIcon = findViewById(R.id.ibutton_listener);
        replaceIcon = findViewById(R.id.ibutton_replace);
        rewardIcon = findViewById(R.id.ibutton_reward);
        vipIcon = findViewById(R.id.icon_replace_vip);
        updateVipIconVisibility();
        preChapterButton = findViewById(R.id.btn_pre_chapter);
        preChapterButton = findViewById(R.id.btn_pre_chapter);

        seekBar = findViewById(R.id.seekbar);
        nextChapterButton = findViewById(R.id.btn_next_chapter);

        catalogueTextView = findViewById(R.id.menu_bottom_catalogue);
        nightTextView = findViewById(R.id.menu_bottom_night);
        settingTextView = findViewById(R.id.menu_bottom_setting);
        progressTextView = findViewById(R.id.menu_bottom_read_progress);

        catalogueTextView.setOnClickListener(this);
        nightTextView.setOnClickListener(this);
        settingTextView.setOnClickListener(this);
        progressTextView.setOnClickListener(this);
        preChapterButton.setOnClickListener(this);
        nextChapterButton.setOnClickListener(this);
        seekBar.setChangedListener(this);

        listenerIcon.setOnClickListener(this);
        replaceIcon.setOnClickListener(this);
        rewardIcon.setOnClickListener(this);

        // Fixed offset for the progress popup, in dp converted to pixels.
        progressPopYOffset = ReadApplication.dpToPx(210);
        // Starts the reward icon from the reward count alone.
        updateRewardIconVisibility(-1);
    }

    public void updateVipIconVisibility() {
        vipIcon.setVisibility(isVipUser || isVipEnabled() ? GONE : VISIBLE);
    }

    /**
     * Dispatches by view id. Every branch falls through to the tracking call at the end, except
     * the no-audio case, which tracks before returning, so each click is tracked once.
     */
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.menu_bottom_setting) {
            // 阅读设置
            ReadApplication.getBookOperator().onBookPair("", "");
            showReadSettingMenu();
        } else if (vid == R.id.menu_bottom_read_progress) {
            // 进度
            ReadApplication.getBookOperator().onBookPair("", "");
            hideReadSettingMenu();
        } else if (vid == R.id.menu_bottom_catalogue) {
            // 目录
            if (listener != null) {
                listener.onCatalogueClick();
            }
            ReadApplication.getBookOperator().onBookPair("", "");
            ReaderController.getInstance().openSlideslip2();
        } else if (vid == R.id.menu_bottom_night) {
            // 夜间模式开关
            if (StyleManager.instance().isNight()) {
                ReadApplication.getBookOperator().onBookPair("", "");
                ReadApplication.getBookOperator().updateBookPair("2004", "4-135");
                StyleManager.instance().setStyle("night_close");
                BookReaderOuputManmage.instance().listerNightStyle(false);
            } else {
                ReadApplication.getBookOperator().onBookPair("", "");
                ReadApplication.getBookOperator().updateBookPair("2004", "4-134");
                StyleManager.instance().setStyle("night_open");
                BookReaderOuputManmage.instance().listerNightStyle(true);
            }
        } else if (vid == R.id.btn_pre_chapter) {
            //上一章
            ReaderController.getInstance().turnChapter(2);
            ReadApplication.getBookOperator().onBookPair("", "");

        } else if (vid == R.id.btn_next_chapter) {
            //下一章
            ReaderController.getInstance().turnChapter(1);
            ReadApplication.getBookOperator().onBookPair("", "");

        } else if (vid == R.id.ibutton_listener) {

            //播放
            if (!ReadApplication.getReaderController().isListenBook()) {
                Toast.makeText(getContext(), "本书暂无有声资源", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ReaderController.getInstance().toPlayerActivity2();

        } else if (vid == R.id.ibutton_replace) {

            //换源 vip
            if (ReadApplication.getReaderController().isVip() || isVipEnabled()) {
                ReadApplication.getReaderController().openReplaceName(getContext());
            } else {
                // The cast requires the menu to be hosted in a ReaderActivity2; any other context
                // throws ClassCastException here.
                ReadApplication.getReaderController().openAdFreeOrFrame((ReaderActivity2) (getContext()), -1);
            }
            ReadApplication.getBookOperator().updateBookTriple("reader_button_click", "button_name", "");

        } else if (vid == R.id.ibutton_reward) {
            //打赏
            ReaderController.getInstance().startRewardPager2("", "read_menu");
            ReadApplication.getBookOperator().updateBookTriple("reader_button_click", "button_name", "");

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * True only when a data source exists and reports isLoading.
     */
    private boolean isVipEnabled() {
        ReadApplication.BookDataSource bookDataSource = ReadApplication.getBookDataSource();
        return bookDataSource != null && bookDataSource.isLoading();
    }

    /**
     * The work runs later on the UI thread through post in showProgressTip.
     */
    @Override
    public void onProgressChanged(int progress, int max) {
        showProgressTip(null, progress, false);
    }

    @Override
    public void onProgressStop() {
        if (chapters != null && chapters.size() != 0)
            seekToProgressChapter();
        else {
            Toast.makeText(getContext(), "目录加载中...请稍后再试", Toast.LENGTH_SHORT).show();
            seekBar.setProgress(0, false);
        }
    }

    @Override
    public void onProgressStart() {
        if(chapters == null || chapters.size() == 0 ){
            return;
        }
        //展示popup

        if (!getReadProgressPop().isShowing()) {
            View rootview = ((Activity) getContext()).getWindow().getDecorView();
            int distance = progressPopYOffset;
            getReadProgressPop().showAtLocation(rootview, Gravity.BOTTOM, 0, distance);
        }

    }


    /**
     * The reward icon follows the same request but stays hidden when there are no rewards.
     */
    public void setProgressVisibility(int visibility) {
        progressGroup.setVisibility(visibility);
        updateRewardIconVisibility(visibility);
    }

    /**
     * Created lazily and shared by the drag start, change and stop handlers, so all three act on
     * the same popup.
     */
    public synchronized ReadProgressPop getReadProgressPop() {
        if (readProgressPop == null) {
            readProgressPop = new ReadProgressPop(getContext());
        }
        return readProgressPop;
    }

    public BottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Removes the panel but keeps the instance for reuse, and shows the progress row again. The
     * bar is reset only when a chapter was freshly loaded.
     */
    public void resetReadSettingMenu() {
        if (null != readSettingMenuView) {
            removeView(readSettingMenuView);
        }
        readSettingShown = false;
        setProgressVisibility(View.VISIBLE);

        if (seekBar != null) {
            if(chapterLoaded)
                seekBar.setInit(false);
        }
    }

    /**
     * Acts only when the panel exists and is VISIBLE.
     */
    public void hideReadSettingContent() {
        if (readSettingMenuView != null && readSettingMenuView.getVisibility() == View.VISIBLE) {
            readSettingMenuView.hideContent();
        }
    }

    /**
     * Recomputes the VIP icon and refreshes the panel content when the panel is visible.
     */
    public void refreshAfterDetach() {
        updateVipIconVisibility();
        if (readSettingMenuView != null && readSettingMenuView.getVisibility() == View.VISIBLE) {
            readSettingMenuView.refreshContent();
        }
    }

    /**
     * The tinted icon is placed above the text, and the text gets the same color, so icon and
     * label always match.
     */
    public void setTextViewIcon(TextView textView, int iconRes, int color) {
        Drawable drawable = ViewUtils.tintDrawable(getContext().getResources().getDrawable(iconRes), color);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textView.setTextColor(color);
    }


    /**
     * Offsets are fractions of the view's own size, so a Y of 1 means one full view height; for
     * example, 0 to 1 moves the view down by its height.
     */
    private void slideView(View view, float FromXRelatives, float ToXRelatives, float FromYRelatives, float ToYRelatives, Animation.AnimationListener animationListener) {

        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, FromXRelatives, Animation.RELATIVE_TO_SELF, ToXRelatives,
                Animation.RELATIVE_TO_SELF, FromYRelatives, Animation.RELATIVE_TO_SELF, ToYRelatives);
        animation.setDuration(300);
        animation.setFillAfter(true); // 动画终止时停留在最后一点
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        view.startAnimation(animation);
    }


    /**
     * The seekBar and fromUser parameters are not used. The popup update is posted, so it runs on
     * the UI thread after the current event.
     */
    public void showProgressTip(SeekBar seekBar, int progress, boolean fromUser) {
        post(() -> {
            int position = progress;
            if (chapters == null || chapters.size() == 0) return;
            if (position >= chapters.size()) {
                position = chapters.size() - 1;
            }
            if (position < 0) {
                position = 0;
            }
            // Progress is clamped to 0 through size-1 first; with 10 chapters a value of 10
            // selects index 9.
            BookChapter entity = chapters.get(position);

            ReadProgressPop readProgressPop = getReadProgressPop();
            // Shows a 1-based position: index 9 of 10 chapters displays as 10 of 10.
            readProgressPop.updateProgress(entity.getChapterName(), position + 1, chapters.size());
        });

    }

    /**
     * Starts a new Thread on every call, with no pooling.
     */
    public void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

}

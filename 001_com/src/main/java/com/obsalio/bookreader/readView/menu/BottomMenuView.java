/*
 * Manages up to three bottom menu panels that slide vertically. The stair panel is inflated at
 * construction. The second and third panels are built the first time they are shown, measured once
 * and added aligned to the bottom. Each panel has a visibility flag that guards its show and hide
 * calls, and every slide animates translationY between the panel's measured height and zero. All
 * panels share one MenuOpenListener and the same style string, which is replayed onto panels
 * created later.
 */
package com.obsalio.bookreader.readView.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreaderlibrary.R;

public class BottomMenuView extends RelativeLayout {
    private StairMenuView stairMenu;
    SencondMenuView secondMenu;
    ThreeMenuView thirdMenu;
    /**
     * Heights are measured right after each panel is created. They are the off-screen translationY
     * offsets that the slide animations start or end at.
     */
    private int stairMenuHeight;
    private int secondMenuHeight;
    private int thirdMenuHeight;

    /**
     * The stair panel starts shown because the layout inflates it in place. The other two start
     * hidden and are not created yet.
     */
    private boolean stairVisible = true;
    private boolean secondVisible = false;
    private boolean thirdVisible = false;

    MenuView.MenuStateListener menuOpenListener;
    private MenuOpenListener menuShowListener = new LoadMoreDetailsCallback(this);
    RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    public static final int STAGE_ONE = 100;
    public static final int STAGE_TWO = 200;
    public static final int STAGE_THREE = 300;
    public static final int STAGE_FOUR = 400;
    public static final int STAGE_FIVE = 500;

    public BottomMenuView(Context context) {
        super(context);
        initViews(context);
    }


    public void setShowChapter(PagerInfo pageInfo) {
        stairMenu.setShowChapter(pageInfo);
    }

    private String menuStyle;

    /**
     * The style is remembered so that panels created later receive it in initSecondMenu and
     * initThirdMenu. Panels that already exist are updated now.
     */
    public void setStyle(String style) {
        this.menuStyle = style;
        stairMenu.setStyle(style);
        if (secondMenu != null) {
            secondMenu.setStyle(style);
        }

        if (thirdMenu != null) {
            thirdMenu.setStyle(style);
        }
    }

    private void initSecondMenu() {
        if (secondMenu == null) {
            secondMenu = new SencondMenuView(getContext());
            // The second menu is added with this params object; the third menu gets its own
            // params with the same rule.
            menuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(secondMenu, menuLayoutParams);
            secondMenu.setMenuShowLinsener(menuShowListener);
            secondMenu.initMenu();
            secondMenu.setStyle(menuStyle);
            // measure(0, 0) uses UNSPECIFIED specs, so the result is the panel's natural content
            // height. It is taken after initMenu and setStyle so that it reflects the filled
            // panel.
            secondMenu.measure(0, 0);
            secondMenuHeight = secondMenu.getMeasuredHeight();
        }
    }

    private void initThirdMenu(int stage) {
        if (thirdMenu == null) {
            thirdMenu = new ThreeMenuView(getContext());
            RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            thirdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(thirdMenu, thirdParams);
            thirdMenu.setMenuShowLinsener(menuShowListener);
            thirdMenu.setStyle(menuStyle);
            thirdMenu.measure(0, 0);
            thirdMenuHeight = thirdMenu.getMeasuredHeight();
        }
    }

    /**
     * Only the stair panel is shown here. The second and third panels stay hidden until they are
     * asked for.
     */
    public void showMenu() {
        showStairMenu();
    }

    public void updateStairMenu() {
        if (stairMenu != null) {
            stairMenu.refresh();
        }
    }

    /**
     * Runs from every constructor. stairMenu must exist before setStyle or setShowChapter is
     * called, since both use it without a null check.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.menu_bottom_view, this, true);
        stairMenu = (StairMenuView) findViewById(R.id.stairmenuview);
        stairMenu.measure(0, 0);
        stairMenuHeight = stairMenu.getMeasuredHeight();
        stairMenu.setMenuShowLinsener(menuShowListener);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Each hide method checks its own flag, so panels that were never shown or never created are
     * skipped.
     */
    public void hideAllMenus() {
        hideStairMenu();
        hideSecondMenu();
        hideThirdMenu();
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setMeunOpenLinsener(MenuView.MenuStateListener listener) {
        this.menuOpenListener = listener;
    }

    public interface MenuOpenListener {
        /**
         * 菜单阶段隐藏
         */
        void onStageHidden(int stage);

        /**
         * 菜单阶段是否显示
         *
         * @return true 是，false 否
         */
        boolean isStageActive();

        /**
         * 菜单阶段显示
         */
        void onStageShown(int stage);
    }

    /**
     * Does nothing when no MenuStateListener has been set.
     */
    final void notifyOpenListener() {
        if (menuOpenListener != null) {
            menuOpenListener.onMenuOpened();
        }
    }


    /**
     * The flag flips right after the animation starts, not when it ends, so a repeat call during
     * the slide is ignored.
     */
    final void showSecondMenu() {
        if (!secondVisible) {
            animateSecondMenu(true);
            secondVisible = true;
        }
    }

    final void hideThirdMenu() {
        if (thirdVisible) {
            animateThirdMenu(false, 0);
            thirdVisible = false;
        }
    }

    /**
     * The panel slides from stairMenuHeight, below the bottom edge, up to 0.
     */
    private void showStairMenu() {
        if (!stairVisible) {
            slideStairMenu(stairMenu, stairMenuHeight, 0);
            stairVisible = true;
        }
    }

    final void hideStairMenu() {
        if (stairVisible) {
            slideStairMenu(stairMenu, 0, stairMenuHeight);
            stairVisible = false;
        }
    }

    final void hideSecondMenu() {
        if (secondVisible) {
            animateSecondMenu(false);
            secondVisible = false;
        }
    }

    private void showThirdMenu(int stage) {
        if (!thirdVisible) {
            animateThirdMenu(true, stage);
            thirdVisible = true;
        }
    }

    /**
     * The listener comes from the stair panel and gets the flag as it stands before the caller
     * flips it: showStairMenu passes false and hideStairMenu passes true. The cast requires the
     * view to be a StairMenuView.
     */
    private void slideStairMenu(View view, int startY, int endY) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY",
                startY, endY);
        anim.setDuration(MenuView.animDuration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(((StairMenuView) view).createSlideListener(stairVisible));
        anim.start();

    }

    private void animateSecondMenu(boolean isShow) {
        // 先创建菜单，才能取到测量后的高度
        if (isShow)
            initSecondMenu();
        // Showing moves from secondMenuHeight to 0 and hiding moves back. For example, a 120 px
        // panel goes from translationY 120 to 0. The hide path relies on the panel existing, which
        // holds because secondVisible becomes true only after a show.
        final int start = isShow ? secondMenuHeight : 0;
        final int end = isShow ? 0 : secondMenuHeight;
        ObjectAnimator anim = ObjectAnimator.ofFloat(secondMenu,
                "translationY", start, end);
        anim.setDuration(MenuView.animDuration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new WriteCommentCallback(this, isShow));
        anim.start();
    }

    private void animateThirdMenu(boolean isShow, int stage) {
        if (isShow)
            initThirdMenu(stage);
        // Same rule as the second panel: the panel is created on the first show, and hiding only
        // follows a show, so thirdMenu is non-null here.
        final int start = isShow ? thirdMenuHeight : 0;
        final int end = isShow ? 0 : thirdMenuHeight;
        ObjectAnimator anim = ObjectAnimator.ofFloat(thirdMenu, "translationY",
                start, end);
        anim.setDuration(MenuView.animDuration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new BannerClickListener(this, isShow));
        anim.start();
    }

}

/*
 * Coordinates the reading page's menu overlay: a top bar, the bottom panel stack, a bookmark
 * button shown when the book is not in the rack, and a "more" popup that scales open below the top
 * bar. Visibility flags guard each show and hide. isMenuVisible drives touch handling, so while
 * menus are up a tap anywhere dismisses them and the touch is consumed. Children are inflated in
 * the constructor, removed on detach and inflated again on reattach. The view is registered with
 * StyleManager only while attached, so style changes reach every part.
 */
package com.obsalio.bookreader.readView.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.TopMenuView;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;

import reader.callback.AnimatorEndListener;

/**
 * 阅读页面菜单部分
 */
public class MenuView extends RelativeLayout implements StyleManager.StyleListener {
    private TopMenuView topMenu;
    private int topMenuHeight;

    private BottomMenuView bottomMenu;
    ImageView bookmarkButton;
    MoreMenuView moreMenu;

    private RelativeLayout.LayoutParams moreMenuParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Top and bottom start visible because the inflated layout places them on screen. The popup
     * and the bookmark button are created on demand.
     */
    private boolean topVisible = true;
    private boolean bottomVisible = true;
    boolean moreVisible = false;
    private boolean bookmarkVisible = false;
    /**
     * Static, and also read by BottomMenuView's slides, so a change affects every menu animation.
     */
    public static int animDuration = 300;

    private MenuStateListener menuListener = new BannerHideClickListener(this);

    /**
     * One-shot listener: the next animateViewProperty call attaches it in place of the default
     * listener and then clears it.
     */
    AnimatorEndListener pendingAnimCallback;

    public MenuView(Context context) {
        super(context);
        initViews(context);
    }

    private boolean getBookAddRack() {
        return ReaderController.getInstance().isAddBookRack2();
    }

    /**
     * Only hides. With the popup open, just the popup shrinks; otherwise the top bar, bottom menus
     * and bookmark button are hidden.
     */
    public void toggleMenu() {
        if (moreVisible) {
            animateMoreMenu("scaleY", 1, 0);
            moreVisible = false;
        } else {
            hideTopMenu();
            hideBottomMenu();
            hideBookmarkButton();
        }
    }

    /**
     * Opening calls animateMoreMenu with start 0, which builds and adds a new MoreMenuView each
     * time.
     */
    public void toggleMoreMenu() {
        if (moreVisible) {
            animateMoreMenu("scaleY", 1, 0);
            moreVisible = false;
        } else {
            animateMoreMenu("scaleY", 0, 1);
            moreVisible = true;
            hideBookmarkButton();
        }
    }

    /**
     * The top bar slides from -topMenuHeight, fully above the view, down to 0. The book operator
     * is told true on every call, whether or not anything was hidden.
     */
    public void showMenus() {
        if (!topVisible) {
            animateViewProperty(topMenu, "translationY", -topMenuHeight, 0);
            topVisible = true;
        }
        if (!bottomVisible) {
            bottomMenu.showMenu();
            bottomVisible = true;
        }
        ReadApplication.getBookOperator().onFlag(true);
    }

    public void hideTopMenu() {
        if (topVisible) {
            animateViewProperty(topMenu, "translationY", 0, -topMenuHeight);
            topVisible = false;
        }
    }


    final void hideBottomMenu() {
        if (bottomVisible) {
            bottomMenu.hideAllMenus();
            bottomVisible = false;
        }
    }

    /**
     * A pending callback set from outside wins over the default listener, which is built with
     * startVal so it can tell showing (negative start) from hiding (0).
     */
    private void animateViewProperty(View v, String propertyName,
                                     int startVal, int endVal) {
        ObjectAnimator anim;
        anim = ObjectAnimator.ofFloat(v, propertyName, startVal, endVal);
        anim.setDuration(animDuration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        if (pendingAnimCallback != null) {
            anim.addListener(pendingAnimCallback);
            pendingAnimCallback = null;
        } else {
            anim.addListener(new AdCacheReadyCallback(this, startVal));
        }
        anim.start();

    }

    public void setShowChapter(PagerInfo pageInfo) {
        if (bottomMenu != null) {
            bottomMenu.setShowChapter(pageInfo);
        }
    }

    /**
     * Returns null when no reader controller is available.
     */
    public Pair getScreen() {
        ReadApplication.ReaderController controller = ReadApplication.getReaderController();
        if (controller != null) {
            return controller.getScreenSize();
        }
        return null;
    }

    public void refreshBottomMenu() {
        if (bottomMenu != null) {
            bottomMenu.updateStairMenu();
        }
    }

    /**
     * The popup and bookmark button do not count; touch handling depends on this.
     */
    public boolean isMenuVisible() {
        return topVisible || bottomVisible;
    }

    /**
     * Unlike toggleMenu, this closes the popup and hides the top and bottom in the same call. The
     * bookmark button is left as it is.
     */
    public void dismissMenus() {
        if (moreVisible) {
            animateMoreMenu("scaleY", 1, 0);
            moreVisible = false;
        }
        hideTopMenu();
        hideBottomMenu();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // topMenu is null only after onDetachedFromWindow cleared it, so the layout is inflated
        // again on reattach. On the first attach, the constructor's views are kept.
        if (topMenu == null) {
            initViews(getContext());
        }
        StyleManager.instance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StyleManager.instance().removeListener(this);
        if (topMenu != null) {
            topMenu.removeAllViews();
            topMenu = null;
        }
        // Children are inflated again in onAttachedToWindow when the view is reattached.
        removeAllViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Visibility is read before toggleMenu changes it, so the ACTION_UP that closes the menus
        // is still consumed. With menus up, DOWN is consumed and UP hides them and is consumed;
        // later touches go to super.
        boolean visible = isMenuVisible();
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP && visible) {
            toggleMenu();
        }
        if (visible) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.menu_layout, this,
                true);
        topMenu = (TopMenuView) findViewById(R.id.top_menu);
        topMenu.measure(0, 0);
        topMenuHeight = topMenu.getMeasuredHeight();
        // topMenuHeight, measured with UNSPECIFIED specs, is the distance the top bar slides to
        // leave the screen.
        bottomMenu = (BottomMenuView) findViewById(R.id.bottom_menu);
        bottomMenu.setMeunOpenLinsener(menuListener);
        animDuration = 0;
        animDuration = 300;


    }

    public MenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 书籍未加入书架时显示的按钮
     */
    final void showBookmarkButton() {
        // Runs only when the book is not in the rack and no button exists yet, so repeat calls
        // never add a second button. The button starts shifted right by its own width (75 dp) and
        // slides to 0.
        if (!getBookAddRack())
            if (bookmarkButton == null) {
                bookmarkVisible = true;
                bookmarkButton = new ImageView(getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, R.id.top_menu);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.topMargin = ViewUtils.dpToPx(17);
                params.width = ViewUtils.dpToPx(75);
                params.height = ViewUtils.dpToPx(30);
                addView(bookmarkButton, params);
                bookmarkButton.setOnClickListener(new BannerImageClickListener(this));
                animateBookmarkButton(params.width,0);
            }
    }

    /**
     * The button slides out by its measured width but stays attached, and bookmarkButton stays
     * non-null, so a later showBookmarkButton call adds nothing.
     */
    final void hideBookmarkButton() {
        if (bookmarkVisible) {
            if (bookmarkButton != null) {
                bookmarkVisible = false;
                animateBookmarkButton(0, bookmarkButton.getMeasuredWidth());
            }
        }
    }


    private void animateBookmarkButton(float startVal, float endVal) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(bookmarkButton, "translationX", startVal, endVal);
        anim.setDuration(animDuration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new CloseClickListener(this,startVal));
        anim.start();
    }

    final void animateMoreMenu(String props, int startVal, int endVal) {
        // A start of 0 marks an opening: a new popup is built and added with the shared params,
        // using pixel margins 5 and 10. A closing (start 1) animates the existing moreMenu, so a
        // close has to follow an open.
        if (startVal == 0) {
            moreMenu = new MoreMenuView(getContext());
            moreMenuParams.addRule(BELOW, R.id.top_menu);
            moreMenuParams.addRule(ALIGN_PARENT_RIGHT);
            moreMenuParams.topMargin = 5;
            moreMenuParams.rightMargin = 10;
            addView(moreMenu, moreMenuParams);
            // Pivot at the top, so scaleY grows downward from just below the top bar.
            moreMenu.setPivotY(0);
            moreMenu.setMeunOpenLinsener(menuListener);
            moreMenu.refreshBookmarkItem();
            moreMenu.setStyle(menuStyle);
        }
        ObjectAnimator anim;
        anim = ObjectAnimator.ofFloat(moreMenu, props, startVal, endVal);
        anim.setDuration(animDuration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new BannerLoadCallback(this,startVal));
        anim.start();
    }

    private String menuStyle;

    @Override
    public void setStyle(String style) {
        this.menuStyle = style;
        // topMenu and bottomMenu are used without checks. Style updates arrive only while
        // attached, when both exist.
        topMenu.setStyle(style);
        if (moreMenu != null) {
            moreMenu.setStyle(style);
        }
        bottomMenu.setStyle(style);
    }

    @Override
    public void setEyeStyle(boolean isEyeStyle) {

    }

    public interface MenuStateListener {
        /**
         * 菜单显示
         */
        void onMenuOpened();

        /**
         * 菜单隐藏
         */
        void onMenuClosed();

        /**
         * 底部菜单显示
         */
        void onBottomMenuShown();

        /**
         * 底部菜单隐藏
         */
        void onBottomMenuHidden();

        /**
         * 更多菜单显示
         */
        void onMoreMenuToggled();

        /**
         * 菜单是否显示
         *
         * @return 菜单状态，true：显示，false：隐藏
         */
        boolean isMenuShowing();

        /**
         * 菜单动画结束后的回调
         *
         * @param listener
         *         回调
         */
        void onAnimationCallback(AnimatorEndListener listener);
    }
}

/*
 * Builds, fills, shows and hides the reader's overlay menus inside a PullDownView. show() builds
 * or reuses the top and bottom menus, fills them from cached fields, slides them in and adds the
 * tip view. hideMenu() slides the top menu up and one bottom panel down, and passes the end of the
 * animation to MenuHideListener. The font and "more" panels and the add-to-shelf button are built
 * lazily and reused. Style, read status, comment count and chapter info are cached, so menus built
 * later, or rebuilt after their soft references were cleared, get current values.
 */
package com.obsalio.bookreader.manager.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.base.BaseActivity;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.share.MenuListener;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.PullDownView;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreader.utils.WindowToast;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;

/**
 * 阅读页菜单管理器
 *
 * 负责顶部/底部菜单、“更多”与字体子菜单、“加入书架”按钮以及底部提示视图的创建、显示、隐藏与动画。
 */
public class MenuManager implements BaseActivity.ActivityLifecycleCallback {

    /**
     * 菜单视图类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuViewType {
        /**
         * Keys that animateMenuView maps to views: top and bottom_one to the soft-referenced
         * menus, bottom_other1 to the "more" panel, bottom_other2 to the font panel and
         * add_book_rack to the shelf button; any other string maps to no view, so nothing
         * animates.
         */
        String top = "top";
        String bottom_one = "bottom_one";
        String bottom_two = "bottom_two";
        String bottom_other1 = "bottom_other1";
        String bottom_other2 = "bottom_other2";
        String add_book_rack = "add_book_rack";
    }

    /**
     * 动画持续时间（毫秒）
     */
    public static int animationDuration = 300;

    /**
     * 顶部菜单与底部菜单视图引用（软引用）
     */
    SoftReference<TopMenuView> topMenuRef;
    /**
     * Both menus are held through soft references, so get() may return null once they are
     * detached; ensureMenuView then rebuilds them and reapplies id, style and listener.
     */
    SoftReference<BottomMenuView> bottomMenuRef;

    /**
     * 更多菜单、字体菜单视图
     */
    ReadMoreMenuView readMoreMenuView;
    /**
     * hideMenu chooses which bottom panel to slide out from these two fields: the font panel
     * whenever it has been created, otherwise the "more" panel, otherwise the main bottom menu.
     */
    ReadFontMenuView readFontMenuView;

    /**
     * 菜单监听器
     */
    MenuListener menuListener;

    /**
     * 当前章节信息
     */
    private PagerInfo chapterInfo;

    /**
     * 当前样式名
     */
    private String style = "";

    /**
     * 菜单是否已显示
     */
    private boolean isShown = false;

    /**
     * 顶部菜单显示的状态标识
     */
    private String readStatus = "0";

    /**
     * 菜单父容器
     */
    final PullDownView pullDownView;

    /**
     * 底部提示视图
     */
    View tipView;

    /**
     * 提示视图添加后是否可见
     */
    boolean tipShown = false;

    /**
     * 书籍评论数量
     */
    private int bookCommentCount;

    /**
     * Activity 引用
     */
    final Activity activity;


    /**
     * menuHeight starts as the status bar height, so the top menu built in show() is that height
     * plus 60dp; a 72px status bar gives 72px + dpToPx(60).
     */
    public MenuManager(Activity activity, PullDownView pullDownView) {
        this.activity = activity;
        this.pullDownView = pullDownView;
        this.menuHeight = ViewUtils.getStatusBarHeight(activity);
    }

    /**
     * 为 true 时不显示也不隐藏菜单
     */
    boolean isLoadingBlocked;

    /**
     * 为 true 时不显示也不隐藏菜单
     */
    boolean isPageTurning;

    /**
     * 根据夜间/日间模式设置“加入书架”按钮颜色
     */
    private void applyReaderColors() {
        // Only a visible button is recolored; a new TextView is VISIBLE by default, so the call
        // right after creation in setAddToShelfVisible still colors it.
        if (addBookRackView != null && addBookRackView.getVisibility() == View.VISIBLE) {
            int textColor, bgColor;
            // Night mode draws the reader font color on a fixed dark fill; day mode swaps the
            // reader colors, drawing text in the page background color on a fill of the font
            // color.
            if (StyleManager.instance().isNight()) {
                textColor = StyleManager.instance().getReaderFontColor(activity);
                bgColor = Color.parseColor("#18191A");
            } else {
                textColor = StyleManager.instance().getReaderBgColor(activity);
                bgColor = StyleManager.instance().getReaderFontColor(activity);
            }

            addBookRackView.setTextColor(textColor);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the two left corners are rounded by 20dp and the right side stays square at
            // the right edge where the button is anchored.
            gradientDrawable.setCornerRadii(new float[]{
                    ReadApplication.dpToPx(20), ReadApplication.dpToPx(20), 0, 0, 0, 0,
                    ReadApplication.dpToPx(20), ReadApplication.dpToPx(20)
            });
            gradientDrawable.setColor(bgColor);
            addBookRackView.setBackground(gradientDrawable);
        }
    }

    /**
     * 添加到书架按钮
     */
    TextView addBookRackView;

    /**
     * 顶部菜单在 60dp 之外附加的高度
     */
    private int menuHeight;

    /**
     * 显示字体菜单
     */
    final void showReadFontMenu() {
        // The panel is built once and kept; its close callback hides the bottom menu's settings
        // content if that menu is visible, then slides the panel down by its own height with
        // FontMenuHideListener attached.
        if (readFontMenuView == null) {
            readFontMenuView = new ReadFontMenuView(activity);
            readFontMenuView.setReadMoreSettingMenuCallBack(() -> {
                if (bottomMenuRef != null && bottomMenuRef.get() != null && bottomMenuRef.get().getVisibility() == View.VISIBLE) {
                    bottomMenuRef.get().hideReadSettingContent();
                }
                animateMenuView(MenuViewType.bottom_other2, 0, 0, 0, 1, new FontMenuHideListener(this));
            });
            readFontMenuView.setStyle(style);
        }

        // addView throws if the view already has a parent, so a panel still attached from an
        // earlier showing is detached first.
        removeFromParent(readFontMenuView);

        // Width 0 with left and right both constrained to pull_view stretches the panel across the
        // full width; it is 320dp tall and pinned to the bottom.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ReadApplication.dpToPx(320));
        lp.bottomToBottom = lp.rightToRight = lp.leftToLeft = R.id.pull_view;

        // Y runs from 1 to 0, so the panel starts one full height below its place and slides up
        // into it.
        animateMenuView(MenuViewType.bottom_other2, 0, 0, 1, 0, null);
        pullDownView.addView(readFontMenuView, lp);
    }

    /**
     * 显示更多菜单
     */
    final void showReadMoreMenu() {
        // Built lazily like the font panel, but its close callback only slides the panel down,
        // with MoreMenuHideListener attached.
        if (readMoreMenuView == null) {
            readMoreMenuView = new ReadMoreMenuView(activity);
            readMoreMenuView.setReadMoreSettingMenuCallBack(() ->
                    animateMenuView(MenuViewType.bottom_other1, 0, 0, 0, 1, new MoreMenuHideListener(this)));
            readMoreMenuView.setStyle(style);
        }

        removeFromParent(readMoreMenuView);

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ReadApplication.dpToPx(320));
        lp.bottomToBottom = lp.rightToRight = lp.leftToLeft = R.id.pull_view;

        animateMenuView(MenuViewType.bottom_other1, 0, 0, 1, 0, null);
        pullDownView.addView(readMoreMenuView, lp);

        // onShow runs after the panel is attached, on every showing and not just the first.
        readMoreMenuView.onShow();
    }

    final void reportReadMoreClick() {
        boolean showHome = ReaderController.getInstance().isShowHome();
        // Shares the book with a fixed source label and the controller's current showHome flag,
        // passing ReadMoreShareCallback as the callback.
        ReaderController.getInstance().shareBook2("阅读器-更多", showHome, new ReadMoreShareCallback(this));
    }

    private void showGuideToast() {
        // The toast appears only when isGuideNeeded returns true; it lasts 3000 ms at bottom-end
        // with offsets of 64dp and 180dp.
        if (isGuideNeeded()) {
            WindowToast.showCustom("点击听书，从本章开始读", 3000, Gravity.BOTTOM | Gravity.END,
                    true, ReadApplication.dpToPx(64), ReadApplication.dpToPx(180));
        }
    }

    @Override
    public void onResume() {
        // isShown becomes true only after show() has created the bottom menu, so bottomMenuRef is
        // non-null here; the reference may still have been cleared, hence the get() check.
        if (isShown() && bottomMenuRef.get() != null) {
            bottomMenuRef.get().refreshAfterDetach();
        }
    }

    /**
     * 确保菜单视图存在，如果被回收或尚未创建，则重新创建，并同步当前 style。
     * @param menuViewType  仅支持 {@link MenuViewType#top} 与 {@link MenuViewType#bottom_one}，
     *                      其他类型抛出 IllegalStateException。
     */
    private void ensureMenuView(@MenuViewType String menuViewType) {
        // Only top and bottom_one are accepted; the panels and the shelf button are built by their
        // own methods, and any other key throws.
        switch (menuViewType) {
            case MenuViewType.top:
                if (topMenuRef == null || topMenuRef.get() == null) {
                    topMenuRef = new SoftReference<>(new TopMenuView(activity));
                    topMenuRef.get().setId(R.id.top_menu);
                    topMenuRef.get().setStyle(style);
                    topMenuRef.get().setaLisener(new MenuManagerDelegate(this));
                }
                break;
            case MenuViewType.bottom_one:
                if (bottomMenuRef == null || bottomMenuRef.get() == null) {
                    bottomMenuRef = new SoftReference<>(new BottomMenuView(activity));
                    bottomMenuRef.get().setId(R.id.bottom_menu);
                    bottomMenuRef.get().setListener(new BottomMenuActionListener(this));
                    bottomMenuRef.get().setStyle(style);
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + menuViewType);
        }
    }

    /**
     * 更新菜单内容：顶部菜单的下载状态与评论数，底部菜单的章节信息。
     *
     * @param menuViewType   {@link MenuViewType#top} 或 {@link MenuViewType#bottom_one}
     */
    private void updateMenuContent(String menuViewType) {
        if (menuViewType == MenuViewType.top) {
            int state = ReadApplication.getReaderController().getDownloadProgress(((ReaderActivity) this.activity).getBookId());
            // A progress of -1 is treated as no progress, and the stored readStatus is shown at 0.
            // Any other value forces status "2", shows that progress and starts the download
            // handler; for example, progress 40 leaves readStatus "2" with 40 shown.
            if (state == -1) {
                topMenuRef.get().setDownloadState(this.readStatus, 0);
            } else {
                readStatus = "2";
                topMenuRef.get().setDownloadState("2", state);
                ReadApplication.getReaderController().startDownloadHandler((ReaderActivity) activity, ((ReaderActivity) activity).getBookId());
            }

            // Only a positive count is pushed; hide() sets the field to -1 when a top menu exists,
            // so after a hide no count is shown until setBookCommentCount supplies one.
            if (bookCommentCount > 0) {
                topMenuRef.get().setBookCountCount(bookCommentCount);
            }
        }
        if (menuViewType == MenuViewType.bottom_one) {
            if (chapterInfo != null) {
                bottomMenuRef.get().setReadChapterInfo(chapterInfo);
            }
        }
    }

    /**
     * 为 true 时不显示“加入书架”按钮。
     */
    private boolean isFeatureEnabled() {
        // setAddToShelfVisible uses this as a veto: while it returns true, a request to show the
        // shelf button is ignored.
        return ReaderController.getInstance().isAddBookRack2();
    }

    /**
     * 判断是否需要显示听书引导提示。
     *
     * @return true：需要显示引导；false：不需要或控制器不存在。
     */
    private boolean isGuideNeeded() {
        ReadApplication.ReaderController controller = ReadApplication.getReaderController();
        // A missing controller counts as no guide needed, and consumeReadGuide is not called.
        return controller != null && controller.consumeReadGuide();
    }

    /**
     * 结束当前的用户引导，在显示菜单前调用。
     */
    private void dismissGuide() {
        ((ReaderActivity) activity).mGuideManager.dismissGuide();
    }

    /**
     * 显示顶部菜单与底部菜单，并添加底部提示视图。
     */
    public void show() {
        // A second call while the menus are shown does nothing; the page-turn and loading flags
        // block showing as well.
        if (isShown) return;
        if (isPageTurning||isLoadingBlocked) return;
        dismissGuide();

        // --- 顶部菜单准备 ---
        ensureMenuView(MenuViewType.top);
        updateMenuContent(MenuViewType.top);
        // The top menu is full width, anchored to the top of pull_view, and menuHeight + 60dp
        // tall.
        final ConstraintLayout.LayoutParams topMenuParams =
                new ConstraintLayout.LayoutParams(0, menuHeight + ReadApplication.dpToPx(60));
        topMenuParams.topToTop = topMenuParams.rightToRight = topMenuParams.leftToLeft = R.id.pull_view;

        // --- 底部菜单准备 ---
        ensureMenuView(MenuViewType.bottom_one);
        updateMenuContent(MenuViewType.bottom_one);
        // The bottom menu is full width, 190dp tall and anchored to the bottom.
        final ConstraintLayout.LayoutParams bottomMenuParams =
                new ConstraintLayout.LayoutParams(0, ReadApplication.dpToPx(190));
        bottomMenuParams.bottomToBottom = bottomMenuParams.rightToRight = bottomMenuParams.leftToLeft = R.id.pull_view;

        // Both menus are detached first, because a menu left in pull_view from an earlier showing
        // would make addView throw.
        removeFromParent(topMenuRef.get());
        removeFromParent(bottomMenuRef.get());

        // The top menu slides down from one own height above (Y -1 to 0) and the bottom menu
        // slides up from one own height below (Y 1 to 0), each with its own show listener.
        animateMenuView(MenuViewType.top, 0, 0, -1, 0, new TopMenuShowListener(this));
        animateMenuView(MenuViewType.bottom_one, 0, 0, 1, 0, new BottomMenuShowListener(this));

        pullDownView.addView(topMenuRef.get(), topMenuParams);
        pullDownView.addView(bottomMenuRef.get(), bottomMenuParams);

        // showTipView requires a visible bottom menu, so it runs after the menus are added;
        // isShown is set last.
        showTipView();
        isShown = true;
    }

    /**
     * 重置评论数与章节信息并隐藏菜单。
     */
    public void hide() {
        // The comment count is reset only when a top menu exists; chapterInfo is cleared after
        // hideMenu even when hideMenu returned early.
        if (topMenuRef != null && topMenuRef.get() != null) {
            bookCommentCount = -1;
            topMenuRef.get().setBookCountCount(bookCommentCount);
        }
        hideMenu();
        chapterInfo = null;
    }

    /**
     * 显示底部的 Tip 提示视图。
     * <p>
     * 当底部第一个菜单处于可见状态时，加载并添加 tipView，
     * 使用 ConstraintLayout 布局，并隐藏初始状态。
     * </p>
     */
    public void showTipView() {
        // Nothing is added unless the bottom menu exists and is visible.
        if (bottomMenuRef != null && bottomMenuRef.get() != null && bottomMenuRef.get().getVisibility() == View.VISIBLE) {
            tipView = ReadApplication.getReaderController().getPlayerView(activity);
            // The controller may return no tip view, in which case nothing changes.
            if (tipView != null) {
                if (tipView.getParent() != null) {
                    ((ViewGroup) tipView.getParent()).removeView(tipView);
                }
                removeFromParent(tipView);

                ConstraintLayout.LayoutParams layoutParams =
                        new ConstraintLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                // 布局约束
                layoutParams.bottomToBottom = layoutParams.leftToLeft = R.id.pull_view;
                // Anchored bottom-left with a 200dp bottom margin, which places it just above the
                // 190dp bottom menu.
                layoutParams.bottomMargin = ReadApplication.dpToPx(200);

                pullDownView.addView(tipView, layoutParams);
                // The view is added hidden and onTipViewAdded runs afterwards; tipShown records
                // whether the view is visible after that call.
                tipView.setVisibility(View.GONE);
                ReadApplication.getReaderController().onTipViewAdded();
                tipShown = tipView.getVisibility() == View.VISIBLE;
            }
        }
    }

    /**
     * 从父容器中移除指定视图。
     *
     * @param view 要移除的目标视图，若其父容器存在，则移除
     */
    private void removeFromParent(View view) {
        // A null view and a view without a parent are both ignored.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 隐藏当前展示的菜单项（顶部菜单及底部主菜单、字体菜单或更多菜单）。
     * <p>
     * 动画结束后的处理由 {@link MenuHideListener} 完成。
     * </p>
     */
    public void hideMenu() {
        // Only a shown menu is hidden; isShown is cleared as soon as the animations start, before
        // they finish.
        if (!isShown) return;
        if (isPageTurning||isLoadingBlocked) return;

        final String bottomOneVisibilityMenuView;
        // The order of checks matters: an existing font panel wins over the "more" panel, and
        // either one wins over the main bottom menu, which slides out only when neither panel has
        // been created.
        if (readFontMenuView != null) {
            bottomOneVisibilityMenuView = MenuViewType.bottom_other2;
        } else if (readMoreMenuView != null) {
            bottomOneVisibilityMenuView = MenuViewType.bottom_other1;
        } else {
            bottomOneVisibilityMenuView = MenuViewType.bottom_one;
        }

        // The top menu slides up by its own height with no listener; only the bottom animation
        // gets a MenuHideListener, which is told which key was animated.
        animateMenuView(MenuViewType.top, 0, 0, 0, -1, null);
        animateMenuView(bottomOneVisibilityMenuView, 0, 0, 0, 1, new MenuHideListener(this, bottomOneVisibilityMenuView));

        isShown = false;
    }

    /**
     * 执行菜单显示/隐藏动画。
     *
     * @param menuViewType   菜单类型标识，如 MenuViewType.top、MenuViewType.bottom_one 等
     * @param startX         动画起始 X 方向位置（相对自身宽度的比例）
     * @param endX           动画结束 X 方向位置
     * @param startY         动画起始 Y 方向位置（相对自身高度的比例）
     * @param endY           动画结束 Y 方向位置
     * @param animationListener 动画监听器，可为 null
     */
    private void animateMenuView(String menuViewType, float startX, float endX, float startY, float endY,
                                 Animation.AnimationListener animationListener) {
        View menuView;
        switch (menuViewType) {
            case MenuViewType.top:
                menuView = topMenuRef.get();
                break;
            case MenuViewType.bottom_one:
                menuView = bottomMenuRef.get();
                break;
            case MenuViewType.bottom_other1:
                menuView = readMoreMenuView;
                break;
            case MenuViewType.bottom_other2:
                menuView = readFontMenuView;
                break;
            case MenuViewType.add_book_rack:
                menuView = addBookRackView;
                break;
            default:
                menuView = null;
                break;
        }


        // All four values are fractions of the view's own size, so 1 means one full width or
        // height; for example, Y 0 to 1 on the 320dp font panel moves it 320dp down.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, startX,
                TranslateAnimation.RELATIVE_TO_SELF, endX, TranslateAnimation.RELATIVE_TO_SELF, startY,
                TranslateAnimation.RELATIVE_TO_SELF, endY);
        translateAnimation.setDuration(animationDuration);
        // fillAfter keeps the view drawn at its end position, so a menu slid out stays off-screen
        // until it is removed or animated again.
        translateAnimation.setFillAfter(true);
        if (animationListener != null) {
            translateAnimation.setAnimationListener(animationListener);
        }
        // When the key maps to no view or the view is null, the animation is built but never
        // started, so its listener does not run.
        if (menuView != null) {
            menuView.startAnimation(translateAnimation);
        }
    }

    /**
     * 判断菜单当前是否处于显示状态。
     *
     * @return true：菜单正在显示；false：菜单未显示。
     */
    public boolean isShown() {
        return isShown;
    }

    /**
     * 将状态标记为 "2"，并在顶部菜单中显示给定进度。
     *
     * @param progress 当前进度
     */
    public void setReadProgress(int progress) {
        // Status "2" persists for later shows, because updateMenuContent falls back to readStatus
        // whenever the download progress is -1.
        readStatus = "2";

        // 如果顶部菜单已加载，就更新其状态
        if (topMenuRef != null && topMenuRef.get() != null) {
            topMenuRef.get().setDownloadState(readStatus, progress);
        }
    }

    /**
     * 移除底部 Tip 提示视图（tipView）。
     */
    public void removeTipView() {
        // Removal happens only when both references exist; afterwards tipView stays null until
        // showTipView assigns it again.
        if (tipView != null && pullDownView != null) {
            pullDownView.removeView(tipView);
            tipView = null;
        }
    }

    /**
     * 设置当前样式，并更新所有相关菜单的样式。
     *
     * @param style 样式标识符
     */
    public void setStyle2(String style) {
        // 保存当前样式
        this.style = style;

        // 更新顶部菜单样式
        if (topMenuRef != null && topMenuRef.get() != null) {
            // The style was stored in the field above, so menus and panels built later receive it
            // from their build code; views that already exist are updated in place here.
            topMenuRef.get().setStyle(style);
        }

        // 更新底部菜单样式
        if (bottomMenuRef != null && bottomMenuRef.get() != null) {
            bottomMenuRef.get().setStyle(style);
        }

        // 更新字体菜单样式
        if (readFontMenuView != null) {
            readFontMenuView.setStyle(style);
        }

        // 更新“更多”菜单样式
        if (readMoreMenuView != null) {
            readMoreMenuView.setStyle(style);
        }

        // 更新“加入书架”按钮颜色（适配夜间/日间）
        applyReaderColors();

        onStyleChanged();
    }

    /**
     * 设置是否在阅读页显示“加入书架”按钮。
     * <ul>
     *   <li>传入 true 且 {@link #isFeatureEnabled()} 为 true 时，不显示</li>
     *   <li>传入 true 时，创建按钮并以滑入动画显示</li>
     *   <li>传入 false 时，执行滑出动画</li>
     * </ul>
     *
     * @param visible 是否显示“加入书架”按钮
     */
    public void setAddToShelfVisible(boolean visible) {
        // For visible true with isFeatureEnabled true, the method returns at once. For visible
        // true otherwise, it builds the button once and slides it in. For visible false, it slides
        // the button out only if it is attached.
        boolean isFeatureEnabled = isFeatureEnabled();

        if (visible && isFeatureEnabled) return;

        if (visible) {
            if (addBookRackView == null) {
                addBookRackView = new TextView(activity);
                addBookRackView.setText("加入书架");
                addBookRackView.setTextSize(13);
                addBookRackView.setGravity(Gravity.CENTER);

                // 根据主题设置颜色（浅色/夜间模式）
                applyReaderColors();

                // A click adds the book through addBookRack2(2) and then calls this method with
                // false, so the button slides out with AddBookRackHideListener.
                addBookRackView.setOnClickListener(v -> {
                    ReaderController.getInstance().addBookRack2(2);

                    setAddToShelfVisible(false); // 添加后关闭按钮
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            removeFromParent(addBookRackView);

            // A 75x31dp button constrained below the view with id top_menu, with a 20dp gap, and
            // aligned to the right edge of pull_view.
            ConstraintLayout.LayoutParams layoutParams =
                    new ConstraintLayout.LayoutParams(ReadApplication.dpToPx(75), ReadApplication.dpToPx(31));
            layoutParams.topToBottom = R.id.top_menu;
            layoutParams.rightToRight = R.id.pull_view;
            layoutParams.topMargin = ReadApplication.dpToPx(20);

            // 滑入动画
            animateMenuView(MenuViewType.add_book_rack, 1, 0, 0, 0, null);
            // The slide-in started just before moves the button in from one own width to the right
            // (X 1 to 0).
            pullDownView.addView(addBookRackView, layoutParams);
        } else {
            if (addBookRackView != null && addBookRackView.getParent() != null) {
                // Slides from X 0 to 1, one own width to the right, and AddBookRackHideListener
                // receives the end of the animation.
                animateMenuView(MenuViewType.add_book_rack, 0, 1, 0, 0, new AddBookRackHideListener(this));
            }
        }
    }


    /**
     * 设置当前书籍的评论数量，并更新顶部菜单展示。
     *
     * @param bookCommentCount 书籍评论数量
     */
    public void setBookCommentCount(int bookCommentCount) {
        // The count is stored even when no top menu exists, so show() can apply it later if it is
        // positive.
        if (topMenuRef != null && topMenuRef.get() != null) {
            topMenuRef.get().setBookCountCount(bookCommentCount);
        }
        this.bookCommentCount = bookCommentCount;
    }

    /**
     * 设置顶部菜单的状态标识，并以进度 0 显示。
     *
     * @param status 状态标识
     */
    public void setReadStatus(String status) {
        // The status is stored for updateMenuContent, which shows it whenever the download
        // progress is -1.
        this.readStatus = status;
        if (topMenuRef != null && topMenuRef.get() != null) {
            topMenuRef.get().setDownloadState(readStatus + "", 0);
        }
    }

    /**
     * 保存当前阅读的章节信息，供下次显示底部菜单时使用。
     *
     * @param chapterInfo 当前章节的信息对象
     */
    public void setChapterInfo(PagerInfo chapterInfo) {
        // Only stored here; show() passes it to the bottom menu when it is non-null, and hide()
        // clears it.
        this.chapterInfo = chapterInfo;
    }

    /**
     * 样式变更后的处理，目前为空。
     */
    private void onStyleChanged() {
    }

    /**
     * 空实现的动画监听器，子类按需重写。
     */
    public abstract static class AnimationEndAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // 动画开始时调用，可在子类中重写
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 动画结束时调用，可在子类中重写
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // 动画重复时调用，可在子类中重写
        }
    }
}

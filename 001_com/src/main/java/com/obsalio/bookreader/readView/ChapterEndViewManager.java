/*
 * Builds and places the block shown below the text on a chapter's last page: either an ad view, or
 * a comment and shelf bar with an optional recommendation list under it. show() records the
 * chapter and page, then either renders a requested type or lets chooseType() pick one. showType()
 * loads the view through loadChapterEnd(), and attachView() inserts it into a RelativeLayout
 * container constrained inside the parent ReadLayout. The state field remembers the type chosen by
 * chooseType() until reset() clears it and removes the container, and setStyle3() and
 * updateComment() restyle or refresh whatever is already attached.
 */
package com.obsalio.bookreader.readView;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;

import app.reader.analysis.PageCacheManager;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class ChapterEndViewManager {
    private ReaderActivity activity;
    private ReadLayout parentLayout;
    private RelativeLayout container;
    private View recommendView;
    private String chapterId;
    /**
     * Stays -1 until show() sets it; together with chapterId it selects the cached page whose size
     * drives the layout.
     */
    private int pageIndex = -1;

    /**
     * Overlay added by applyNightMask() over the ad in night style; it is nulled whenever the
     * container is discarded, so a fresh mask is built for a fresh container.
     */
    private View nightMask;
    /**
     * Holds either the ad view or a ChapterEndCommentView; recommendView is kept separately
     * because it is laid out below this view inside the same container.
     */
    private View chapterEndView;

    private static final int TYPE_AD = 1; //广告
    private static final int TYPE_RECOMMEND_BOOK_AND_VIP = 2;//相关推荐和vip推荐位
    private static final int TYPE_COMMENT_SHELF = 3;//评分和书架

    /**
     * -1 means no type has been chosen yet; otherwise one of the TYPE_ constants, written only by
     * chooseType() and cleared by reset().
     */
    private int state = -1;

    /**
     * 15 dp in pixels, set once in the constructor and used for the container's left, right and
     * bottom margins and the gap below the text.
     */
    private int margin;
    /**
     * pageWidth, pageHeight and spareSpace are refreshed by every loadChapterEnd() call that finds
     * a cached page, and attachView() reads pageHeight from the latest call.
     */
    private int pageWidth;
    private int pageHeight;
    private int spareSpace;

    private String style;

    private boolean hasPendingUpdate = true;

    public ChapterEndViewManager(ReadLayout parentLayout) {
        this.activity = (ReaderActivity) parentLayout.getContext();
        this.parentLayout = parentLayout;
        margin = ReadApplication.dpToPx(15.0F);
    }

    /**
     * Recolors the recommendation list: child 0 must be a TextView heading and takes the reader
     * font color; each later child is a row whose title uses the font color, whose detail and
     * label use the secondary color, and whose add button uses the font color only while its text
     * equals the fixed label, otherwise the secondary color.
     */
    private void applyChildStyles(String style) {
        if (recommendView == null) {
            return;
        }

        ViewGroup parentView = (ViewGroup) recommendView;
        int count = parentView.getChildCount();

        int fontColor = StyleManager.instance().getReaderFontColor(activity);
        int secondaryColorRes = StyleManager.getReaderBookDetailTextColorThird(style);
        for (int i = 0; i < count; i++) {
            View childView = parentView.getChildAt(i);

            if (i == 0) {
                TextView tip = (TextView) childView;
                tip.setTextColor(fontColor);
            } else {
                TextView title = childView.findViewById(R.id.c_end_txt_title_view);
                title.setTextColor(fontColor);

                TextView desc = childView.findViewById(R.id.c_end_txt_detail_view);
                desc.setTextColor(activity.getResources().getColor(secondaryColorRes));

                TextView source = childView.findViewById(R.id.c_end_txt_label_view);
                source.setTextColor(activity.getResources().getColor(secondaryColorRes));

                TextView addBtn = childView.findViewById(R.id.c_end_btn_add_view);
                if (addBtn.getText().toString().equals("加入书架")){
                    addBtn.setTextColor(fontColor);
                } else {
                    addBtn.setTextColor(activity.getResources().getColor(secondaryColorRes));
                }
                addBtn.setBackgroundResource(StyleManager.getReaderBookDetailBgTag(style));
            }
        }
    }

    /**
     * Creates the view for the given type and returns whether one is ready; it returns false for
     * an empty chapterId, a missing cached view or page, or an unknown type. The ad and comment
     * types write chapterEndView, while the recommendation type writes recommendView.
     */
    private boolean loadChapterEnd(int type) {
        if(TextUtils.isEmpty(chapterId)){
            return false;
        }

        // The cached view for the chapter is cast to FBView, and both it and the page at pageIndex
        // must exist before any size can be read.
        ZLTextView zlTextView = (FBView) PageCacheManager.getInstance().getView(chapterId);
        ZLTextPage page = PageCacheManager.getInstance().getPage(chapterId, pageIndex);
        if (zlTextView == null || page == null) {
            return false;
        }

        boolean ret = true;
        int[] pageXY = zlTextView.getPageSize(page);
        pageWidth = pageXY[0];
        pageHeight = pageXY[1];
        // Example: a page size of {1080, 700} gives spareSpace 380, the value that each branch
        // below sizes or gates its view against.
        spareSpace = pageWidth - pageHeight;
        if (type == TYPE_AD) {
                // The ad request receives pageWidth and spareSpace as its size; a null result
                // means no ad is available and the type is skipped.
                chapterEndView = ReaderController.getInstance().getAdView3("chapter_end", pageWidth, spareSpace);
                if (chapterEndView == null) {
                    ret = false;
                }
        } else if (type == TYPE_RECOMMEND_BOOK_AND_VIP) {
                // 65 dp matches the 40 dp comment bar plus the 25 dp top margin that attachView()
                // puts above the list, leaving the rest of the spare space for the list.
                int height = spareSpace - ViewUtils.dpToPx(65.0F);
                recommendView = activity.getChapterEndRecommendView(height, chapterId);
                if (recommendView == null) {
                    ret = false;
                }
        } else if (type == TYPE_COMMENT_SHELF) {
            ret =false;
            // The comment bar is created only when the spare space exceeds 80 dp, so short spare
            // areas show nothing for this type.
            if (spareSpace > ViewUtils.dpToPx(80.0F)) {
                chapterEndView = new ChapterEndCommentView(activity, chapterId);
                ret = true;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * When the controller says the chapter-end ad should show, state becomes TYPE_AD; otherwise
     * state becomes TYPE_COMMENT_SHELF, and the recommendation list is added under the bar when
     * the controller allows it for this chapter.
     */
    private void chooseType() {
        if (!canShow(state)) {
            return;
        }

        if (ReaderController.getInstance().getAdViewShow2("chapter_end")) {
            state = TYPE_AD;
            showType(state);
        } else {
            state = TYPE_COMMENT_SHELF;
            showType(state);
            // showType() is called directly with the recommendation type, so state stays
            // TYPE_COMMENT_SHELF, which setStyle3() relies on to style both the bar and the list.
            if (ReaderController.getInstance().showChapterEndRecommend2(chapterId)) {
                showType(TYPE_RECOMMEND_BOOK_AND_VIP);
            }
        }
    }

    /**
     * A type of -1 lets chooseType() decide and record state; any other value renders that type
     * directly and leaves state unchanged.
     */
    public void show(String chapterId, int pageIndex, int type) {
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
        if (type != -1) {
            showType(type);
        } else {
            chooseType();
        }
    }

    /**
     * Returns to the initial state and detaches the container along with all its children; nothing
     * happens to the views when no container exists.
     */
    public void reset() {
        state = -1;
        if (container != null) {
            container.removeAllViews();
            nightMask = null;
            chapterEndView = null;
            recommendView = null;
            if (parentLayout != null) {
                parentLayout.removeView(container);
            }
            container = null;
        }
    }

    /**
     * The view is attached only when loadChapterEnd() produced one.
     */
    private void showType(int type) {
        if(!loadChapterEnd(type)){
            return;
        }

        attachView(type);
    }

    /**
     * For the ad and comment types it rebuilds the container: the new view is unparented, any old
     * container is removed and cleared, and a fresh RelativeLayout is constrained between the page
     * head and foot, starting below the text. The recommendation type instead reuses the existing
     * container and returns if there is none or it already holds more than one child, so the list
     * is added at most once after the first view.
     */
    private void attachView(int type) {
        // Returns early when chapterEndView is null, for the recommendation type too, since the
        // list is placed below that view.
        if (null == chapterEndView) {
            return;
        }
        if (type != TYPE_RECOMMEND_BOOK_AND_VIP) {
            if (chapterEndView.getParent() != null) {
                ((ViewGroup) chapterEndView.getParent()).removeView(chapterEndView);
            }

            if ((null != container) && (null != container.getParent())) {
                ((ViewGroup) container.getParent()).removeView(container);
                container.removeAllViews();
                nightMask = null;
                container = null;
            }
            // Example: pageHeight 700 and a margin of 45 px (15 dp at 3x density) give a top
            // margin of 745 px below the page head.
            int contentTop = pageHeight + this.margin;
            container = new RelativeLayout(activity);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            layoutParams.rightToRight = R.id.page_book_page;
            layoutParams.leftToLeft = R.id.page_book_page;

            layoutParams.topToBottom = R.id.page_book_head;
            layoutParams.bottomToTop = R.id.page_book_foot_pre;

            layoutParams.topMargin = contentTop;
            layoutParams.bottomMargin = this.margin;
            layoutParams.leftMargin = this.margin;
            layoutParams.rightMargin = this.margin;
            parentLayout.addView(container, layoutParams);
            // The fixed id lets the recommendation list be laid out BELOW this view and the night
            // mask align to its top and bottom.
            chapterEndView.setId(R.id.page_chapter_end_adview);
        } else {
            if (null == recommendView) {
                return;
            }

            if ((null == container)) {
                return;
            }

            if (container.getChildCount() > 1) {
                return;
            }

            if (recommendView.getParent() != null) {
                ((ViewGroup) recommendView.getParent()).removeView(recommendView);
            }
        }

        if (type == TYPE_AD) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The ad keeps its own height and is centered in the container.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(chapterEndView, layoutParams);
            chapterEndView.setVisibility(View.VISIBLE);
        }

        if (type == TYPE_RECOMMEND_BOOK_AND_VIP) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.page_chapter_end_adview);
            // A 25 dp gap separates the list from the comment bar; the list gets its own id after
            // it is inserted.
            layoutParams.topMargin = ViewUtils.dpToPx(25.0F);
            container.addView(recommendView, layoutParams);

            recommendView.setId(R.id.page_chapter_end_adview_two);
        }

        if (type == TYPE_COMMENT_SHELF) {
            // The comment bar gets a fixed 40 dp height across the container's full width.
            container.addView(chapterEndView, new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewUtils.dpToPx(40.0F)));
        }
        // Reapplies the last stored style so that a newly attached view matches the current theme.
        setStyle3(style);
    }

    /**
     * Calls updateShelfButton(false) on the comment bar; it has no effect when chapterEndView is
     * an ad or absent.
     */
    public void collapseComment() {
        if (chapterEndView != null && chapterEndView instanceof ChapterEndCommentView) {
            ((ChapterEndCommentView)chapterEndView).updateShelfButton(false);
        }
    }

    /**
     * Returns true when no type has been chosen yet or when the given type equals the current
     * state.
     */
    private boolean canShow(int type) {
        if (state == -1) {
            // 第一次
            return true;
        } else if (state == type) {
            return true;
        }
        return false;
    }

    public int getState() {
        return state;
    }

    /**
     * Stores the style before any check, so a later attachView() can apply it, but restyles only
     * once a container and view exist, the style is non-empty and a type has been chosen. In the
     * comment state the bar and any list are recolored; otherwise the ad gets the night mask
     * handling.
     */
    public void setStyle3(String style){
        this.style = style;

        if (activity == null || activity.isFinishing() || parentLayout == null || container == null || null == chapterEndView) {
            return;
        }

        if (TextUtils.isEmpty(style)) {
            return;
        }
        // When show() was given an explicit type, state stays -1, so no styling happens here.
        if(state == -1){
            return;
        }

        if (state == TYPE_COMMENT_SHELF) {
            if (chapterEndView instanceof ChapterEndCommentView) {
                ((ChapterEndCommentView)chapterEndView).setStyle(style);
            }
            if (recommendView != null) {
                applyChildStyles(style);
            }
            return;
        }

        applyNightMask(style, R.id.page_chapter_end_adview);
    }

    /**
     * For "night_open" it adds one mask aligned to the top and bottom of the view with the given
     * id, reusing an existing mask; any other style removes it. On the night path container must
     * be non-null, which setStyle3() has already checked.
     */
    private void applyNightMask(String style, int id) {
        if (style.equals("night_open")) {
            if (nightMask == null) {
                nightMask = new View(activity);
                nightMask.setBackgroundColor(Color.parseColor("#99000000"));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, id);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, id);
                container.addView(nightMask, layoutParams);
            }
        } else {
            if (nightMask != null && container != null) {
                container.removeView(nightMask);
                nightMask = null;
            }
        }
    }

    /**
     * The state parameter shadows the field, so the check is on the caller's value: only 3 is
     * handled, giving the comment bar the score as its count and restyling it.
     */
    public void updateComment(int state, String oldComment, int score) {
        if (state == 3) {
            if (chapterEndView != null && chapterEndView instanceof ChapterEndCommentView) {
                ((ChapterEndCommentView)chapterEndView).updateCommentCount(score);
                ((ChapterEndCommentView)chapterEndView).setStyle(style);
            }
        }
    }
}

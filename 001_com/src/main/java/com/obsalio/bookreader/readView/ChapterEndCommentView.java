/*
 * Builds the strip of buttons shown at a chapter's end: a comment button labelled with the chapter
 * comment count, a reward button labelled with a reward count, and an add-to-bookshelf button.
 * Counts and shelf status come from the ReaderController singleton for the held bookId, and each
 * refresh rewrites a button's text or visibility. setStyle paints the visible buttons with one
 * shared rounded background and theme colours. updateShelfButton calls setStyle after each change,
 * so a newly shown button is styled too.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChapterEndCommentView extends ConstraintLayout {
    //1 有评论，2 没有评论
    int commentState =-1;
    //1 已加入书架，2 未加入书架
    private int  shelfState=-1;
    private Button commentButton;
    private Button rewardButton;
    private Button addShelfButton;
    int commentCount;
    String bookId;
    /**
     * One drawable is shared by all buttons, so a colour set on it applies to every button that
     * uses it.
     */
    private GradientDrawable backgroundDrawable;

    /**
     * Created lazily once with a 25dp corner radius; later calls return the same instance.
     */
    private GradientDrawable getDrawable(){
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
            //画成圆角矩形
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundDrawable.setCornerRadius(ViewUtils.dpToPx(25.0F));
        }
        return backgroundDrawable;
    }

    /**
     * A negative count hides the button. Zero shows the plain label, 1 to 99 appends the count,
     * and above 99 shows 99+, so 5 gives 打赏(5) and 150 gives 打赏(99+).
     */
    private void refreshRewardButton(){
        rewardButton.setVisibility(VISIBLE);
        int count = ReaderController.getInstance().getChapterRewardCount2(bookId);
        if(count<0){
            rewardButton.setVisibility(GONE);
        }else{
            rewardButton.setVisibility(VISIBLE);
            String text=count>0?(count>99?"打赏(99+)":"打赏("+count+")"):"打赏";
            rewardButton.setText(text);
        }
    }

    public void loadCommentCount() {
        int count = ReaderController.getInstance().getChapterCommentCount2(bookId);
        updateCommentCount(count);
    }
    public void setStyle (String themeName) { //样式的改变 颜色 背景主题，夜间白天
        int bgColor= StyleManager.instance().getProgressBgColor(getContext());
        GradientDrawable drawable = getDrawable();
        drawable.setColor(bgColor);
        // The shelf button is styled only while it is visible; when updateShelfButton changes its
        // state, it calls this method again.
        if(addShelfButton.getVisibility()==VISIBLE) {
            addShelfButton.setBackground(drawable);
        }
        commentButton.setBackground(drawable);
        rewardButton.setBackground(drawable);
        int commentFontColor = StyleManager.instance().getReaderFontColor(getContext());
        int addShelfBgColor = StyleManager.instance().getNOReaderFontColor(getContext());
        commentButton.setTextColor(commentFontColor);
        rewardButton.setTextColor(commentFontColor);
        if(addShelfButton.getVisibility()==VISIBLE) {
            // Already-added status uses the alternate font colour, otherwise the normal reader
            // colour.
            addShelfButton.setTextColor(shelfState == 1 ? addShelfBgColor : commentFontColor);
        }

    }

    /**
     * The buttons must be found before the count, reward and shelf refreshes, because each of
     * those writes to them. The first shelf refresh passes true, which hides the shelf button when
     * the book is already on the shelf.
     */
    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chapter_end_comment_layout, this, true);
        commentButton = (Button) findViewById(R.id.chapter_end_chapter_comment);
        addShelfButton = (Button) findViewById(R.id.chapter_end_add_bookshelf);
        rewardButton=(Button) findViewById(R.id.chapter_end_chapter_reward);
        loadCommentCount();
        refreshRewardButton();
        updateShelfButton(true);
        commentButton.setOnClickListener(new ChapterEndShelfClickListener(this));
        rewardButton.setOnClickListener(new ChapterEndAdClickListener(this));
    }
    /**
     * Sets commentState to 1 for a positive count and 2 otherwise; 3 gives 章评(3), while 0 or a
     * negative count gives 写章评.
     */
    public void updateCommentCount(int count) {
        commentCount = count;
        commentState =count>0? 1: 2;
        String text = (count > 0)? "章评(" + count + ")":"写章评";
        commentButton.setText(text);
    }

    public ChapterEndCommentView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * This is the only constructor that sets bookId; the others leave it null when counts are
     * loaded.
     */
    public ChapterEndCommentView(@NonNull Context context, String bookId) {
        super(context);
        this.bookId=bookId;
        initViews(context);
    }

    public ChapterEndCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChapterEndCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    /**
     * When the controller reports the book as added, the button becomes unclickable with the added
     * label and is hidden only if added is true. Otherwise it shows the add label, and a click
     * adds the book and then refreshes with false, so if the controller now reports it added, the
     * button stays visible with the added label.
     */
    public void updateShelfButton(boolean added){
        if(ReaderController.getInstance().isAddBookRack2()){
            shelfState=1;
            addShelfButton.setClickable(false);
            addShelfButton.setVisibility(added?GONE:VISIBLE);
            addShelfButton.setText("已加入书架");
        }else{
            shelfState=2;
            addShelfButton.setClickable(true);
            addShelfButton.setText("加入书架");
            addShelfButton.setOnClickListener(v -> {
                ReaderController.getInstance().addBookRack2(1);
                updateShelfButton(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Reapplies colours because shelfState and the shelf button's visibility may have just
        // changed.
        setStyle("");
    }
}

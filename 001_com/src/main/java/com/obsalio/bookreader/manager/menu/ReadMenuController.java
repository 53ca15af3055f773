/*
 * Shows a single full-size ReadMenu inside a PullDownView and keeps its data in fields, so each
 * show() pushes the latest chapter info, read status and comment count. The menu is created once
 * in the constructor; the first show() also gives it the font size range and registers this
 * controller as its callback. The menu reports back through onMenuOpened, which leaves full
 * screen, and onMenuClosed, which re-enters full screen and detaches the menu. isMenuHidden is
 * true while the menu is shown, and isShown() returns it.
 */
package com.obsalio.bookreader.manager.menu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.menu.share.ReadMenuListener;
import com.obsalio.bookreader.readView.PullDownView;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;

public class ReadMenuController implements ReadMenuListener {
    private final Activity activity;
    private final PullDownView pullDownView;
    private final int childIndex;
    private ReadMenu readMenu;
    private boolean isMenuHidden = false;
    private boolean isMenuLoaded = false;
    private String readStatus = "0";
    private PagerInfo chapterInfo ;
    private final int defaultSize;
    private final ZLIntegerRangeOption fontSizeOption;
    private Integer[]  fontRange;
    private String style;

    private int bookCommentCount = -1;

    private final RelativeLayout.LayoutParams layoutParams;


    public ReadMenuController(Activity activity, PullDownView pullDownView, FBReaderApp fbReader) {
        this.activity = activity;
        this.pullDownView = pullDownView;
        this.childIndex = this.pullDownView.getChildCount() - 1;
        this.defaultSize =  (Integer)ReadApplication.getReaderController().getFontSizeInfo().second;
        this.fontSizeOption = fbReader.mViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption;
        // The range holds the minimum and maximum of the base style's font size option, read once
        // here and handed to the menu on the first show.
        fontRange = new Integer[]{this.fontSizeOption.mMinValue, this.fontSizeOption.mMaxValue};
        // MATCH_PARENT in both directions makes the menu cover the whole pull view.
        this.layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.readMenu = new ReadMenu(this.activity);
    }

    /**
     * Ready means the one-time setup in show() has already run.
     */
    private boolean isMenuReady() {
        if (readMenu != null && isMenuLoaded) {
            return true;
        }
        return false;
    }

    @Override
    public void onMenuClosed() {
        ((ReaderActivity)activity).enterFullScreen();
        isMenuHidden = false;
        if (readMenu != null){
            pullDownView.removeView(readMenu);
        }

    }

    @Override
    public void onMenuOpened() {
        ((ReaderActivity)activity).quitFullScreen();


        isMenuHidden = true;
    }

    public void collapse() {
        if (readMenu != null) {
            // A collapse requested while the menu is animating is ignored, and isMenuHidden is
            // left unchanged.
            if (readMenu.isAnimating) return;
            this.readMenu.startHideAnimation();
            isMenuHidden = false;
        }
    }

    public boolean isShown(){
        return isMenuHidden;
    }

    /**
     * Detaches the menu at once without animation; the stored comment count is kept, so a positive
     * count is shown again on the next show().
     */
    public void hide(){
        if (readMenu != null) {
            this.readMenu.setBookCommentCount(-1);
            this.readMenu.setSetProgress(false);
            this.pullDownView.removeView(this.readMenu);
        }
        isMenuHidden = false;
    }

    public void show(){
        long startTime = System.currentTimeMillis();
        // The font range and callback are set only once; isMenuLoaded stays true afterwards.
        if(!isMenuReady()) {
            this.readMenu.setFontRange(fontRange);
            this.readMenu.setReadMenuCallBack(this);
            this.isMenuLoaded = true;
        };
        if(this.chapterInfo != null){
            this.readMenu.setReadChapterInfo(chapterInfo);
        }

        if(!TextUtils.isEmpty(this.readStatus)){
            this.readMenu.setDownloadState(readStatus,0);
        }
        if(this.bookCommentCount > 0){
            this.readMenu.setBookCommentCount(bookCommentCount);
        }
        // Detaching first lets addView succeed when the menu is still attached.
        removeFromParent(this.readMenu);

        pullDownView.addView(this.readMenu,layoutParams);
        this.readMenu.startShowAnimation();
        isMenuHidden = true;


    }

    public void refresh(){
        if (this.readMenu != null){
            this.readMenu.refresh();
        }
    }

    /**
     * Stores status "2" so later shows display it; the progress itself is not stored, so show()
     * passes 0.
     */
    public void setReadProgress(int readProgress){
        this.readStatus = "2";
        if (this.readMenu != null){
            this.readMenu.setDownloadState("2",readProgress);
        }
    }

    public void setReadStatus(String status){
        this.readStatus = status;

        if (this.readMenu != null) {
            this.readMenu.setDownloadState(readStatus + "",0);
        }
    }

    public void setStyle(String style){
        this.style = style;

        if (this.readMenu != null) {
            this.readMenu.setStyle(style);
        }
    }

    public void removeFromParent(View view){
        if(view != null && view.getParent() != null){
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setChapterInfo(PagerInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
        if (this.readMenu != null) {
            this.readMenu.setReadChapterInfo(chapterInfo);
        }
    }

    public void setBookCommentCount(int bookCommentCount) {
        if (this.readMenu != null) {
            this.readMenu.setBookCommentCount(bookCommentCount);
        }
        this.bookCommentCount = bookCommentCount;
    }
}

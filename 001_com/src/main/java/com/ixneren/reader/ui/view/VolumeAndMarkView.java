/*
 * Side panel holding a two-page ViewPager, with the bookmark list at index 0 and chapter contents
 * at index 1, plus two tab labels and a cursor image that slides under the selected tab. Callers
 * set the book and reading chapter, then call initView, which inflates the layout, applies day or
 * night colours, builds both pages, places the cursor on tab 1 and hands the book to loadBook.
 * loadBook attaches the adapter and binds the chapter page, and page changes move the cursor and
 * recolour the tabs through moveCursor. Detaching, or release, drops the pages and the book
 * references.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.NightModeOverlay;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.readerapi.common.GlobalConstants;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

public class VolumeAndMarkView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Margin that centres the cursor in one tab's slot; with cursorWidth it is set by layoutCursor
     * and used by moveCursor to compute the distance per tab.
     */
    private int cursorLeftMargin;
    private int cursorWidth;
    private Drawable cursorDrawable;
    private TextView[] tabViews;
    /**
     * Tab currently highlighted and the cursor's current offset index; moveCursor animates from it
     * and then replaces it.
     */
    private int currentTabIndex = 0;

    private ChapterContentView chapterContentView; // 目录
    private BookMarkListContentView bookMarkListView;

    ViewPager viewPager;
    private ImageView cursorView;

    /**
     * Pages in tab order, bookmark list then contents; the adapter reads this list directly, so it
     * must stay filled while the pager is attached.
     */
    private List<View> pageViews;

    public VolumeAndMarkView(Context context) {
        super(context);
    }

    public VolumeAndMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Emptying the list and removing the page listener releases the pages; afterwards
        // pageViews and the book references stay null until initView and loadBook run again.
        if (pageViews != null && !pageViews.isEmpty()) {
            pageViews.clear();
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        pageViews = null;
        tabViews = null;
        shelfBook = null;
        readingChapter = null;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the cursor and tab colours in step with swipes as well as with programmatic page
     * changes.
     */
    @Override
    public void onPageSelected(int position) {
        moveCursor(position, 300);

    }

    /**
     * Serves the two prebuilt page views rather than creating new ones: instantiateItem adds the
     * existing view to the pager, destroyItem removes it, and isViewFromObject matches because the
     * view itself is returned as the key.
     */
    private class BookPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            if (pageViews.get(position) instanceof ChapterContentView) {

            } else {
                // The bookmark page gets the current book each time the pager instantiates it, so
                // it shows whichever book is set at that moment.
                if (pageViews.get(position) instanceof BookMarkListContentView) {
                    ((BookMarkListContentView) pageViews.get(position)).setData(shelfBook);
                }

            }
            return pageViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No state is saved, so the pager's position is not restored by it; loadBook selects the
         * contents page again.
         */
        @Override
        public Parcelable saveState() {

            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

    public void setChapter(List<Object> chapters) {
        this.chapters = chapters;
    }

    private List<Object> chapters;

    public ShelfBook getShelfBook() {
        return shelfBook;
    }

    public void setShelfBook(ShelfBook shelfBook) {
        this.shelfBook = shelfBook;
    }

    private ShelfBook shelfBook;

    public Chapter getmReadingChapter() {
        return readingChapter;
    }

    public void setmReadingChapter(Chapter mReadingChapter) {
        this.readingChapter = mReadingChapter;
    }

    private Chapter readingChapter;
    private ImageView sortView;


    /**
     * Sizes the cursor to the drawable's intrinsic width, or to one tab slot if no drawable is
     * found, and centres it in the first slot. Example: a 720 px wide view with two pages gives a
     * 360 px slot, and a 60 px cursor gets leftMargin (360 - 60) / 2 = 150.
     */
    private void layoutCursor() {
        int itemCount = pageViews.size();
        if (itemCount < 0) {
            itemCount = 1;
        }
        if (cursorDrawable == null) {
            cursorDrawable = getResources().getDrawable(R.drawable.rv411_book_category_cursor);
        }
        if (cursorDrawable != null) {
            cursorWidth = cursorDrawable.getIntrinsicWidth();
        } else {
            cursorWidth = (this.getWidth() / itemCount);
        }

        // The cursor's parent is a LinearLayout, so its params are cast to that type; fresh
        // wrap-content params are used if none are set yet.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        }

        int distance = this.getWidth() / itemCount;

        cursorLeftMargin = (distance - cursorWidth) / 2;

        layoutParams.width = cursorWidth;

        layoutParams.leftMargin = cursorLeftMargin;

        cursorView.setLayoutParams(layoutParams);

    }


    private ReaderSettings readerSettings = null;
    private LinearLayout outLayout;
    private View dividerView;
    private TextView bookNameView;

    /**
     * Reads the book and reading chapter set earlier through setShelfBook and setmReadingChapter,
     * for the title and for loadBook, so those must be set first. The context must be an Activity,
     * because both page views are built with it cast to one.
     */
    public void initView(Context context) {
        readerSettings = ReaderSettings.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.slide_chapter_act, this);
        setBackgroundColor(Color.TRANSPARENT);
        viewPager = (ViewPager) view.findViewById(R.id.vPager);
        cursorView = (ImageView) view.findViewById(R.id.tab_indicatorView_cusor);
        progressBar = (ProgressBar) findViewById(R.id.item_load_more_pg);
        bookNameView = (TextView) findViewById(R.id.tv_book_name);
        outLayout = (LinearLayout) findViewById(R.id.outLayout);
        dividerView = findViewById(R.id.line);
        // Panel background, book title and divider colours follow the reader's day or night
        // setting.
        if (readerSettings.isDayMode()) {
            outLayout.setBackgroundColor(getResources().getColor(com.example.kwad.R.color.white));
            bookNameView.setTextColor(getResources().getColor(R.color.color_FF24292F));
            dividerView.setBackgroundColor(Color.parseColor("#FFE3E6E9"));
        } else {
            outLayout.setBackgroundColor(getResources().getColor(R.color.menu_night_style_bg_color_comfort));
            bookNameView.setTextColor(getResources().getColor(R.color.menu_title_color_night_555));
            dividerView.setBackgroundColor(Color.parseColor("#FF353535"));
        }
        View maskView = view.findViewById(R.id.left_main_night_mask);
        // The mask follows NightModeOverlay's own day flag, which is read separately from
        // ReaderSettings.
        if (NightModeOverlay.isDayMode()) {
            maskView.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(GONE);
        }
        if (tabViews == null) {
            tabViews = new TextView[2];
        }
        if (getShelfBook() != null) {
            bookNameView.setText("" + getShelfBook().getBookName());
        } else {
            bookNameView.setVisibility(View.GONE);
        }
        // Tab 0 is labelled bookmarks and tab 1 contents, matching the order in which pages are
        // added below.
        tabViews[0] = (TextView) view.findViewById(R.id.tabIndicatorView1);
        tabViews[0].setText("书签");
        tabViews[1] = (TextView) view.findViewById(R.id.tabIndicatorView2);
        tabViews[1].setText("目录");
        if (readerSettings.isDayMode()) {
            tabViews[1].setTextColor(getResources().getColor(R.color.orange_font));
            tabViews[0].setTextColor(getResources().getColor(R.color.black_main));
        } else {
            tabViews[1].setTextColor(getResources().getColor(R.color.orange_font));
            tabViews[0].setTextColor(getResources().getColor(R.color.menu_title_color_night_555));
        }
        sortView = (ImageView) findViewById(R.id.iv_sort);
        VolumeTagClickListener volumeTagClickListener = new VolumeTagClickListener(this);
        // Both tabs share one click listener instance and carry their index as a tag.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(volumeTagClickListener);
            tabViews[i].setTag(i);
        }

        chapterContentView = new ChapterContentView((Activity) context, this);
        bookMarkListView = new BookMarkListContentView((Activity) context, this);

        if (pageViews == null) {
            pageViews = new ArrayList<>(2);
        }

        // Cleared before adding so a repeated initView leaves exactly the two new pages.
        pageViews.clear();
        pageViews.add(bookMarkListView);
        pageViews.add(chapterContentView);

        //是viewPage 的启动页
        layoutCursor();
        // Starts on the contents tab, the same page loadBook selects in the pager; this also sets
        // both tab colours.
        moveCursor(1, 0);

        loadBook(getShelfBook(), getmReadingChapter());
        // The bar is made visible here and then handed to the chapter view.
        progressBar.setVisibility(View.VISIBLE);
        chapterContentView.setProgressBar(progressBar);
    }

    public ProgressBar progressBar;

    /**
     * Kept across calls: loadBook with a null book reuses the id from an earlier call.
     */
    private String bookId;
    private boolean ready = true;

    /**
     * Needs a non-empty book id, taken from the given book or left from an earlier call; without
     * one it runs the detach cleanup instead. With an id, a missing book is replaced by a new
     * ShelfBook holding only that id, a fresh adapter is set, the pager moves to the contents page
     * and the chapter view is bound to the book and reading chapter.
     */
    public void loadBook(ShelfBook shelfBook, Chapter readingChapter) {
        this.shelfBook = shelfBook;
        this.readingChapter = readingChapter;
        if (this.shelfBook != null) {
            bookId = this.shelfBook.getBookId();
        }
        if (bookId != null && bookId.length() > 0) {
            String bookPath = GlobalConstants.BOOK_ROOT_PATH + "/" + bookId + "/"
                    + GlobalConstants.BOOK_SUB_DIR;

            if (this.shelfBook == null) {
                this.shelfBook = new ShelfBook();
                this.shelfBook.setBookId(bookId);
            }
            viewPager.setAdapter(new BookPagerAdapter());
            viewPager.setCurrentItem(1);
            viewPager.addOnPageChangeListener(this);

            if (chapterContentView != null) {
                chapterContentView.bindBook(this.shelfBook, this.readingChapter);
            }

        } else {
            onDetachedFromWindow();
        }
    }

    /**
     * One step is a whole tab slot, 2 * margin + cursor width; with the numbers in layoutCursor
     * that is 150 * 2 + 60 = 360 px. The translation runs 300 ms from the old tab's offset to the
     * new one, and fillAfter holds the end position because the cursor's layout params never move.
     */
    private void moveCursor(int itemPosition, long duration) {
        int one = cursorLeftMargin * 2 + cursorWidth;
        TranslateAnimation transAnim = new TranslateAnimation(one * currentTabIndex, one
                * itemPosition, 0, 0);

        transAnim.setFillAfter(true);
        transAnim.setDuration(300);

        cursorView.startAnimation(transAnim);
        // The old tab is recoloured before currentTabIndex changes and the new one after, so this
        // order must be kept.
        if (readerSettings.isDayMode()) {
            tabViews[currentTabIndex].setTextColor(getResources().getColor(R.color.gray_666));
            currentTabIndex = itemPosition;
            tabViews[currentTabIndex].setTextColor(getResources().getColor(R.color.orange_font));
        } else {
            tabViews[currentTabIndex].setTextColor(getResources().getColor(R.color.menu_title_color_night_555));
            currentTabIndex = itemPosition;
            tabViews[currentTabIndex].setTextColor(getResources().getColor(R.color.orange_font));

        }

    }

    /**
     * Gives owners the same cleanup as detaching without removing the view.
     */
    public void release() {
        onDetachedFromWindow();
    }

}

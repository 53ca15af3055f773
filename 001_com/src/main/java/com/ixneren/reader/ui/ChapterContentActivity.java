/*
 * Builds a two-page pager over one book's catalogue and bookmarks and keeps two tab labels in step
 * with it. Each label is tagged with its index so one shared click listener can move the pager,
 * while the pager's page-change callback calls selectTab, so taps and swipes both recolour the
 * labels. The page views are created once in onCreate and the adapter holds them for the screen's
 * whole life.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.view.BookMarkListContentView;
import com.ixneren.reader.ui.view.ChapterContentView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter list of one book, opened from outside the reader with the book as the ShelfBook extra
 * "book_data". Two tabs (目录, 书签) switch the pager's pages (ChapterTabClickListener reads each
 * tab's index from its tag); the catalogue page is a ChapterContentView bound to the book, the
 * bookmark page lists the book's bookmarks. Back closes the screen
 * (ChapterContentTitleBarListener).
 */
public class ChapterContentActivity extends AnalyticsSupportedActivity {

    ViewPager viewPager;
    private ChapterContentView chapterContentView;
    /**
     * Labels in page order: index 0 is the catalogue, index 1 the bookmarks, and each label's tag
     * is set to the same index.
     */
    private final List<TextView> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chapter_content);
        // Null when the extra is absent; the title then falls back to "目录" and the null book is
        // still handed to both pages.
        ShelfBook book = (ShelfBook) getIntent().getSerializableExtra("book_data");

        TitleBarView titleBar = findViewById(R.id.chapter_content_title_bar);
        titleBar.setTitle(book != null && book.getBookName() != null ? book.getBookName() : "目录");
        titleBar.setOnTitleBarClickListener(new ChapterContentTitleBarListener(this));

        tabs.add(findViewById(R.id.chapter_content_tab_catalog));
        tabs.add(findViewById(R.id.chapter_content_tab_mark));
        ChapterTabClickListener tabClickListener = new ChapterTabClickListener(this);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTag(i);
            tabs.get(i).setOnClickListener(tabClickListener);
        }

        chapterContentView = new ChapterContentView(this);
        chapterContentView.bindBook(book, null);
        BookMarkListContentView markPage = new BookMarkListContentView(this, null);
        markPage.setData(book);

        List<View> pages = new ArrayList<>();
        pages.add(chapterContentView);
        pages.add(markPage);
        viewPager = findViewById(R.id.chapter_content_pager);
        viewPager.setAdapter(new PagesAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so the first tab is
        // highlighted by hand.
        selectTab(0);
    }

    /**
     * Only the label at position is selected and given 0xFFFF7F00; all others get 0xFF666666. A
     * position outside 0..1 leaves no label selected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
            tabs.get(i).setTextColor(i == position ? 0xFFFF7F00 : 0xFF666666);
        }
    }

    @Override
    public String getPageId() {
        return "ChapterContentActivity";
    }

    /** Shows a fixed list of views, one per page. */
    private static class PagesAdapter extends PagerAdapter {
        private final List<View> pages;

        PagesAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the view itself, so identity comparison matches what
            // instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // With two pages and the pager's default off-screen limit of one, both pages normally
            // stay attached at once.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in the list after removal, so instantiateItem can add the same
            // instance back later.
            container.removeView((View) object);
        }
    }
}

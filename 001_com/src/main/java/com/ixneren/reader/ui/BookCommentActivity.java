/*
 * Shows a book's comments in a two-page tabbed pager: all comments on page 0 and hot comments on
 * page 1. Both pages are built from the bookId, bookName and author intent extras. Switching tabs
 * refreshes the page that becomes visible, and resuming the activity resumes the current page. A
 * back press goes first to the current page, and onDestroy destroys both pages.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.CommentPageView;
import com.ixneren.reader.ui.view.CommentListView;
import com.ixneren.reader.ui.view.HotCommentListView;
import com.ixneren.reader.ui.view.TabIndicateViewPage;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

public class BookCommentActivity extends AnalyticsSupportedActivity implements TabIndicateViewPage.TabPageChangeListener {

    private Context context;

    private TabIndicateViewPage viewPager;
    private TitleBarView titleBar;

    private String bookId = "";
    private String bookName = "";
    private String author = "";

    private CommentListView allCommentView;
    private HotCommentListView hotCommentView;

    /**
     * all comment and hot comment's views
     */
    private List<CommentPageView> commentViews;

    private void initView() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setTitle(R.string.comment_title);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setOnTitleBarClickListener(new CommentTitleBarListener(this));

        viewPager = (TabIndicateViewPage) findViewById(R.id.comment_sort_viewpage);

        // With a limit of 2 and only two pages, both pages stay alive while off screen.
        viewPager.setOffscreenPageLimit(2);
        commentViews = new ArrayList<>();
        // The pages are added in this order, so list position 0 is allCommentView and position 1
        // is hotCommentView, matching the cases in onTabChanged.
        allCommentView = new CommentListView(this, bookId, 0, bookName, author);
        hotCommentView = new HotCommentListView(this, bookId, 1, bookName, author);

        commentViews.add(allCommentView);
        commentViews.add(hotCommentView);

        viewPager.setViews(commentViews);
        viewPager.setOnTabPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);
        initSuspension();
        context = this;

        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        author = getIntent().getStringExtra("author");

        // An empty or missing bookId only shows a toast; initView still builds both pages with
        // that value.
        if (TextUtils.isEmpty(bookId)) {
            ToastHelper.showShort(R.string.comment_param_error);
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // commentViews is filled in initView, which onCreate always calls, so the loop destroys
        // both pages.
        for (CommentPageView commentPage : commentViews) {
            commentPage.destroy();
        }
        commentViews.clear();
        commentViews = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null) {
            // Only the page currently shown is told to resume.
            viewPager.getCurrView().onResume();
        }

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void onTabChanged(int index) {
        // Tab 0 refreshes the all-comments page and tab 1 the hot-comments page; any other index
        // does nothing.
        switch (index) {
            case 0:
                allCommentView.refresh();
                break;
            case 1:
                hotCommentView.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        CommentPageView currentCommentView = viewPager.getCurrView();
        // The current page handles the back press first; if there is no current page or
        // consumeBackPress returns false, the default back handling runs.
        if (currentCommentView == null || !currentCommentView.consumeBackPress()) {
            super.onBackPressed();
        }
    }


}

/*
 * Lists every comment of one user page by page, all in a single delegate above a LoadMoreDelegate
 * footer. The first page comes from getUserCenterInfo, and each later page from
 * getUserCenterInfoMore with a start offset, which the scroll listener requests through
 * loadMoreData. The loading flag allows only one request at a time, and canLoadMore, recomputed on
 * each answer, stops paging after a short page or once the server's total is reached. Every
 * presenter callback clears loading, and the error callback also switches the footer to its error
 * text.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.mvp.presenter.UserCenterPresenter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

import app.user.contract.UserCenterContract;

/**
 * Every comment of one user ("查看全部" of the user center), a page of mPageSize at a time; the
 * next page loads when scrolling stops on the last row (UserCenterScrollListener). Extras
 * "userid", "isMySelf" ("1"/"0"), "head", "username" as UserCenterMoreListener sends them.
 */
public class UserCenterMoreActivity extends BaseMVPActivity<UserCenterPresenter> implements UserCenterContract.View2 {

    /**
     * A page shorter than this ends paging, because the server had no more to fill it.
     */
    final int mPageSize = 10;
    /** Pages loaded so far. */
    int indexCount;
    int mLastVisibleItemPosition;
    /**
     * Becomes false for good after a short page, after reaching the server total, or after an
     * empty answer.
     */
    boolean canLoadMore = true;
    RecyclerDelegateAdapter recyclerDelegateAdapter;
    private String userId;
    /**
     * Set before each request and cleared by every result and error callback, so a scroll during a
     * request is ignored.
     */
    private boolean loading;
    private UserCommentItem commentItem;
    private LoadMoreDelegate footer;

    @Override
    public int getLayout() {
        return R.layout.act_user_center;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = new UserCenterPresenter();
            mPresenter.attachView(this);
        }
        userId = getIntent().getStringExtra("userid");
        initSuspension();
        TitleBarView titleBar = findViewById(R.id.user_center_title_bar);
        String name = getIntent().getStringExtra("username");
        // Own page shows "我的评论". Another user shows "name的评论", or "全部评论" when no name came.
        titleBar.setTitle("1".equals(getIntent().getStringExtra("isMySelf")) ? "我的评论"
                : (TextUtils.isEmpty(name) ? "全部评论" : name + "的评论"));
        titleBar.setOnTitleBarClickListener(new UserCenterTitleListener(this));
        RecyclerView list = findViewById(R.id.user_center_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        commentItem = new UserCommentItem();
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this)
                .registerItem(commentItem)
                .registerItem(footer = new LoadMoreDelegate(R.layout.item_topic_add_book_load_more, new MoreFooterCallback()));
        list.setAdapter(recyclerDelegateAdapter);
        list.addOnScrollListener(new UserCenterScrollListener(this));
        if (!TextUtils.isEmpty(userId)) {
            // The first page takes the same loading guard and footer state as later pages, so the
            // scroll listener cannot ask for more before it arrives.
            loading = true;
            recyclerDelegateAdapter.setFooterStatusLoading();
            mPresenter.getUserCenterInfo(userId, userId);
        }
    }

    /** Asks for the page that starts at start, unless one is on its way or none is left. */
    void loadMoreData(int start) {
        // Also skips the request when no user id was passed, since nothing was loaded in that
        // case.
        if (loading || !canLoadMore || TextUtils.isEmpty(userId)) {
            return;
        }
        loading = true;
        recyclerDelegateAdapter.setFooterStatusLoading();
        mPresenter.getUserCenterInfoMore(userId, userId, start);
    }

    /**
     * Merges both result callbacks. first replaces the rows and later pages append. A null item or
     * null data counts as a page of 0.
     */
    private void onPage(CommentItem item, boolean first) {
        loading = false;
        int size = item == null || item.getData() == null ? 0 : item.getData().size();
        if (first) {
            commentItem.setComments(item == null ? null : item.getData());
        } else {
            commentItem.addComments(item == null ? null : item.getData());
        }
        if (size > 0) {
            // Counts only pages that brought comments, so an empty answer does not advance it.
            indexCount++;
        }
        // Example: the first page brings 10 of 25, so 10 >= 10 and 25 > 10 give true. The third
        // page brings 5, so 5 < 10 gives false. A full page that reaches a total of exactly 20
        // also gives false.
        canLoadMore = size >= mPageSize && (item == null || item.getCount() > commentItem.size());
        // The task object is run directly on this thread, not posted.
        new UserCenterLoadMoreTask(this).run();
        // The footer returns to COMPLETE only while pages remain. Otherwise its state is left as
        // UserCenterLoadMoreTask set it.
        if (canLoadMore) {
            footer.setStatus(LoadMoreDelegate.STATUS_COMPLETE);
        }
    }

    @Override
    public void resultUserInfoAndComment(CommentItem item) {
        onPage(item, true);
    }

    @Override
    public void resultLoadMoreUserInfoAndComment(CommentItem item) {
        onPage(item, false);
    }

    @Override
    public void finishRequest() {
        // Clearing the flag here lets a later scroll ask again even when no result callback came.
        loading = false;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public void errorData(String errReason) {
        loading = false;
        // Shows the error text in the footer. canLoadMore is untouched, so the next qualifying
        // scroll retries.
        footer.setStatus(LoadMoreDelegate.STATUS_ERROR);
        ToastHelper.showShort(errReason);
    }

    @Override
    public void NetWorkError() {
        // Unlike errorData, a network error leaves the footer as it was and only shows a toast.
        loading = false;
        ToastHelper.showShort(R.string.txt_network_exception);
    }

    @Override
    public void emptyData() {
        loading = false;
        // An empty answer stops paging for the rest of this screen.
        canLoadMore = false;
        new UserCenterLoadMoreTask(this).run();
    }

    @Override
    public String getPageId() {
        return "UserCenterMoreActivity";
    }

    /** The footer text of each load state. */
    private static final class MoreFooterCallback implements LoadMoreDelegate.LoadMoreCallback {
        @Override
        public void onLoading(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
            // Shown while a page request is in flight.
            holder.setText(R.id.tv_load_more_title, "加载中");
        }

        @Override
        public void onLoadError(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
            holder.setText(R.id.tv_load_more_title, "网络异常");
        }

        @Override
        public void onLoadComplete(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
            // The idle state between pages shows no text.
            holder.setText(R.id.tv_load_more_title, "");
        }

        @Override
        public void onNoMore(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
            // Shown once no further page will be requested.
            holder.setText(R.id.tv_load_more_title, "已显示全部");
        }
    }
}

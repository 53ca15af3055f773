package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.GlideLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.ixneren.mvp.presenter.BillBoardAllPresenter;
import com.ixneren.reader.index.adapter.BookPageAdapter;
import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.List;

import app.index.contract.BillBoardAllContract;

/**
 * The full list of one ranking board (风云榜总榜), 20 entries a page. Extra "bid": the board id.
 * Pull down refreshes while the list sits at its top (BillBoardRefreshListener); scrolling to the
 * last row loads the next page and turns the transparent title bar solid once the header is
 * scrolled away (BillBoardScrollListener).
 */
public class BillBoardAllActivity extends BaseMVPActivity<BillBoardAllPresenter> implements BillBoardAllContract.View2 {

    private static final int PAGE_SIZE = 20;

    int bid;
    SwipeRefreshLayout srlBillBoard;
    LinearLayoutManager mLayoutManager;
    BillBoardAllAdapter mAdapter;
    TitleBarView mTitleBar;
    /** True while the list sits at its top, where pull-to-refresh is allowed. */
    boolean mRefreshLock = true;
    private EmptyView emptyView;

    @Override
    public int getLayout() {
        return R.layout.act_bill_board_all;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = new BillBoardAllPresenter();
            mPresenter.attachView(this);
        }
        bid = getIntent().getIntExtra("bid", 0);
        initSuspension();
        mTitleBar = findViewById(R.id.bill_board_all_title_bar);
        mTitleBar.setLeftDrawable(R.drawable.return_bg_white);
        mTitleBar.setOnTitleBarClickListener(new BillBoardBackListener(this));
        srlBillBoard = findViewById(R.id.srl_bill_board_all);
        srlBillBoard.setOnRefreshListener(new BillBoardRefreshListener(this));
        emptyView = findViewById(R.id.bill_board_all_empty_view);
        emptyView.setOnClickListener(new BillBoardEmptyViewListener(this));
        RecyclerView recyclerView = findViewById(R.id.rv_bill_board_all);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new BillBoardAllAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new BillBoardItemDecoration(this));
        recyclerView.addOnScrollListener(new BillBoardScrollListener(this));
        getBillBoardAllInfo();
    }

    /** Loads the first page again (also the empty view's retry). */
    void getBillBoardAllInfo() {
        if (!DeviceUtils.isOnline()) {
            NetWorkError();
            return;
        }
        srlBillBoard.setRefreshing(true);
        mPresenter.getBillBoardAllInfo(bid, 1, PAGE_SIZE);
    }

    final void setRefreshLayoutEnabled(boolean enabled) {
        if (srlBillBoard != null) {
            srlBillBoard.setEnabled(enabled);
        }
    }

    @Override
    public void responseBillBoardAllInfo(List<BillBoardAllInfo> entity) {
        srlBillBoard.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        mAdapter.setData(entity);
    }

    @Override
    public void responseMoreBillBoardAllInfo(List<BillBoardAllInfo> entity) {
        setRefreshLayoutEnabled(mRefreshLock);
        mAdapter.addData(entity);
    }

    @Override
    public void responseShowEmpty() {
        showEmpty(EmptyView.EmptyViewType.NO_DATA);
    }

    @Override
    public void responseNoMore() {
        setRefreshLayoutEnabled(mRefreshLock);
        mAdapter.setNoMore();
    }

    @Override
    public void hideLoading() {
        srlBillBoard.setRefreshing(false);
    }

    @Override
    public void errorData(String errReason) {
        showEmpty(EmptyView.EmptyViewType.NET_ERR);
    }

    @Override
    public void NetWorkError() {
        showEmpty(EmptyView.EmptyViewType.NO_NET);
    }

    @Override
    public void emptyData() {
        showEmpty(EmptyView.EmptyViewType.NO_DATA);
    }

    private void showEmpty(EmptyView.EmptyViewType type) {
        srlBillBoard.setRefreshing(false);
        mAdapter.setPullLoadingFail();
        if (mAdapter.getPageIndex() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showType(type);
        }
    }

    @Override
    public String getPageId() {
        return "BillBoardAllActivity";
    }

    /**
     * The entries page by page, with a footer row that shows the paging state.
     */
    final class BillBoardAllAdapter extends BookPageAdapter<BillBoardAllInfo> {
        private int pageIndex;

        BillBoardAllAdapter() {
            super(15);
        }

        void setData(List<BillBoardAllInfo> list) {
            reset();
            pageIndex = 0;
            addData(list);
        }

        void addData(List<BillBoardAllInfo> list) {
            if (list != null && !list.isEmpty()) {
                pageIndex++;
            }
            append(list);
        }

        /** The last page loaded (1 for the first), 0 before any. */
        int getPageIndex() {
            return pageIndex;
        }

        boolean canPullLoadMore() {
            return pageIndex > 0 && footerAllowsMore();
        }

        BillBoardAllInfo getLastBoard() {
            return books.isEmpty() ? null : books.get(books.size() - 1);
        }

        @Override
        protected void bindBook(View itemView, BillBoardAllInfo book, int position) {
            GlideLoader.forView((ImageView) itemView.findViewById(R.id.book_image))
                    .loadUrlWithPlaceholderAndError(book.getCover(), R.drawable.default_book_bg_small);
            ((TextView) itemView.findViewById(R.id.tv_grade)).setText(String.valueOf(book.getRank() > 0 ? book.getRank() : position + 1));
            ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(TextUtils.isEmpty(book.getNewBookName()) ? "" : book.getNewBookName());
            ((TextView) itemView.findViewById(R.id.tv_book_intro)).setText(TextUtils.isEmpty(book.getIntro()) ? "" : book.getIntro());
            ((TextView) itemView.findViewById(R.id.tv_to_read)).setText((TextUtils.isEmpty(book.getAuthorName()) ? "" : book.getAuthorName() + " · ")
                    + (TextUtils.isEmpty(book.getBookStatue()) ? "" : book.getBookStatue()));
            itemView.setOnClickListener(v -> IntentNavigator.openBookDetailWithTrack(BillBoardAllActivity.this, book.getBookid(),
                    book.getNewBookName(), book.getAuthorName(), "风云榜总榜"));
        }
    }
}

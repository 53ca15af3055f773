package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.GlideLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.ixneren.mvp.presenter.BillBoardAllPresenter;
import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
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
    final class BillBoardAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int STATE_IDLE = 0;
        private static final int STATE_LOADING = 1;
        private static final int STATE_FAIL = 2;
        private static final int STATE_NO_MORE = 3;

        private final List<BillBoardAllInfo> data = new ArrayList<>();
        private int pageIndex;
        private int footerState = STATE_IDLE;

        void setData(List<BillBoardAllInfo> list) {
            data.clear();
            pageIndex = 0;
            footerState = STATE_IDLE;
            addData(list);
        }

        void addData(List<BillBoardAllInfo> list) {
            if (list != null && !list.isEmpty()) {
                data.addAll(list);
                pageIndex++;
            }
            if (footerState == STATE_LOADING) {
                footerState = STATE_IDLE;
            }
            notifyDataSetChanged();
        }

        /** The last page loaded (1 for the first), 0 before any. */
        int getPageIndex() {
            return pageIndex;
        }

        boolean canPullLoadMore() {
            return pageIndex > 0 && footerState != STATE_LOADING && footerState != STATE_NO_MORE;
        }

        BillBoardAllInfo getLastBoard() {
            return data.isEmpty() ? null : data.get(data.size() - 1);
        }

        void showPullLoadingMore() {
            setFooterState(STATE_LOADING);
        }

        void setPullLoadingFail() {
            setFooterState(STATE_FAIL);
        }

        void setNoMore() {
            setFooterState(STATE_NO_MORE);
        }

        private void setFooterState(int state) {
            footerState = state;
            if (!data.isEmpty()) {
                notifyItemChanged(data.size());
            }
        }

        @Override
        public int getItemCount() {
            return data.isEmpty() ? 0 : data.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_ITEM) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_book_vertical_layout, parent, false);
                int side = DeviceUtils.dip2px(15);
                view.setPadding(side, side, side, 0);
            } else {
                TextView footer = new TextView(parent.getContext());
                footer.setGravity(Gravity.CENTER);
                int pad = DeviceUtils.dip2px(12);
                footer.setPadding(pad, pad, pad, pad);
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view = footer;
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                String text;
                switch (footerState) {
                    case STATE_LOADING:
                        text = "正在加载...";
                        break;
                    case STATE_FAIL:
                        text = "加载失败，上滑重试";
                        break;
                    case STATE_NO_MORE:
                        text = "没有更多了";
                        break;
                    default:
                        text = "";
                        break;
                }
                ((TextView) holder.itemView).setText(text);
                return;
            }
            BillBoardAllInfo book = data.get(position);
            View itemView = holder.itemView;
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

/*
 * Requests the boards through BillBoardPresenter and shows the answer in one flat list.
 * refreshData checks the presenter and the network, starts the spinner and asks the presenter. The
 * presenter answers through the BillBoardContract.View2 methods: responseBillBoardInfo fills
 * BillBoardAdapter, which turns each board into a title row followed by its books. Every other
 * answer goes to showEmpty. The spinner, the empty view and the rows are touched only once
 * srlLayout is bound, so answers that arrive before initView are ignored.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.GlideLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.ixneren.mvp.presenter.BillBoardPresenter;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardInfo;
import com.ixneren.reader.ui.BillBoardAllActivity;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

import app.index.contract.BillBoardContract;

/**
 * The "风云榜" page of the boutique tab (tag type 5): every ranking board with its first books,
 * pulled down to refresh (only while the list sits at its top, BillBoardScrollListener). A board's
 * title opens its full list (BillBoardAllActivity), a book its detail page. The argument "margrinTop" is the height of the tab bar above the page.
 */
public class BillBoardFragment extends BaseMVPFragment<BillBoardPresenter> implements BillBoardContract.View2 {

    SwipeRefreshLayout srlLayout;
    LinearLayoutManager mLayoutManager;
    /** True while the list sits at its top, where pull-to-refresh is allowed. */
    boolean mRefreshLock = true;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private final BillBoardAdapter adapter = new BillBoardAdapter();
    /**
     * Set before the first request, so a later initView call does not load the boards again.
     */
    private boolean loaded;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_bill_board;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public BillBoardPresenter onCreatePresenter() {
        return new BillBoardPresenter();
    }

    @Override
    protected void init(Bundle saveInstance) {
    }

    @Override
    protected void initView() {
        srlLayout = findViewById(R.id.srl_bill_board);
        recyclerView = findViewById(R.id.rv_bill_board);
        emptyView = findViewById(R.id.bill_board_empty_view);
        Bundle bundle = getArguments();
        int marginTop = bundle == null ? 0 : bundle.getInt("margrinTop", 0);
        // Pushes the content below the tab bar. Without arguments the padding is 0.
        mRootView.setPadding(0, marginTop, 0, 0);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Removes any listener added by an earlier initView, so the scroll listeners do not pile
        // up.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new BillBoardScrollListener(this));
        srlLayout.setOnRefreshListener(new BillBoardRefreshListener(this));
        // A tap on the empty view retries the load; the view's type argument is not used.
        emptyView.setOnClickListener((EmptyView.OnEmptyViewClickListener) type -> refreshData());
        if (!loaded) {
            loaded = true;
            refreshData();
        }
    }

    final void setRefreshLayoutEnabled(boolean enabled) {
        if (srlLayout != null) {
            srlLayout.setEnabled(enabled);
        }
    }

    /**
     * Loads the boards again (the boutique tab calls it when its current page is this one).
     */
    public void refreshData() {
        // Without a presenter nothing is requested and the spinner is not started.
        if (mPresenter == null) {
            return;
        }
        // When offline no request is made, and the NO_NET empty view is shown at once.
        if (!DeviceUtils.isOnline()) {
            NetWorkError();
            return;
        }
        if (srlLayout != null) {
            srlLayout.setRefreshing(true);
        }
        mPresenter.getBillBoardInfo();
    }

    @Override
    public void responseBillBoardInfo(List<BillBoardInfo> entity) {
        // A null srlLayout means the views are not bound yet, so the answer is dropped.
        if (srlLayout == null) {
            return;
        }
        srlLayout.setRefreshing(false);
        // The empty view is hidden even for a null or empty list. In that case setBoards just
        // clears the rows.
        emptyView.setVisibility(View.GONE);
        adapter.setBoards(entity);
    }

    @Override
    public void responseShowEmpty() {
        showEmpty(EmptyView.EmptyViewType.NO_DATA);
    }

    @Override
    public void NetWorkError() {
        showEmpty(EmptyView.EmptyViewType.NO_NET);
    }

    @Override
    public void errorData(String msg) {
        // The message is not shown; every error gives the NET_ERR view.
        showEmpty(EmptyView.EmptyViewType.NET_ERR);
    }

    @Override
    public void hideLoading() {
        if (srlLayout != null) {
            srlLayout.setRefreshing(false);
        }
    }

    private void showEmpty(EmptyView.EmptyViewType type) {
        if (srlLayout == null) {
            return;
        }
        srlLayout.setRefreshing(false);
        // boards already shown stay; the empty view only replaces an empty list
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showType(type);
        }
    }

    @Override
    protected String getPageId() {
        return "BillBoardFragment";
    }

    /**
     * Each board as a title row followed by its books.
     */
    private final class BillBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The rows mix BillBoardInfo and book objects, and a row's view type comes from its class.
         */
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_BOOK = 1;
        private final List<Object> rows = new ArrayList<>();

        /**
         * Example: board A with 3 books and board B with null books give the rows [A, a1, a2, a3,
         * B], 5 in all. Null boards are skipped.
         */
        void setBoards(List<BillBoardInfo> boards) {
            rows.clear();
            if (boards != null) {
                for (BillBoardInfo board : boards) {
                    if (board == null) {
                        continue;
                    }
                    rows.add(board);
                    if (board.getBooks() != null) {
                        rows.addAll(board.getBooks());
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any row that is not a BillBoardInfo counts as a book, and onBindViewHolder casts it
            // to BillBoardBookInfo.
            return rows.get(position) instanceof BillBoardInfo ? TYPE_TITLE : TYPE_BOOK;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Both row kinds get 15dp padding on the top and sides and none at the bottom.
            int side = DeviceUtils.dip2px(15);
            if (viewType == TYPE_TITLE) {
                TextView title = new TextView(parent.getContext());
                title.setTextSize(17);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(side, side, side, 0);
                title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view = title;
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_book_vertical_layout, parent, false);
                view.setPadding(side, side, side, 0);
            }
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created;
            // binding looks the views up each time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof BillBoardInfo) {
                BillBoardInfo board = (BillBoardInfo) row;
                ((TextView) holder.itemView).setText(TextUtils.isEmpty(board.getName()) ? "" : board.getName() + " >");
                // The board's id goes to BillBoardAllActivity in the "bid" extra.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(getActivity(), BillBoardAllActivity.class)
                        .putExtra("bid", board.getId())));
                return;
            }
            BillBoardBookInfo book = (BillBoardBookInfo) row;
            View itemView = holder.itemView;
            GlideLoader.forView((ImageView) itemView.findViewById(R.id.book_image))
                    .loadUrlWithPlaceholderAndError(book.getCover(), R.drawable.default_book_bg_small);
            ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(TextUtils.isEmpty(book.getNewBookName()) ? "" : book.getNewBookName());
            ((TextView) itemView.findViewById(R.id.tv_grade)).setText("");
            ((TextView) itemView.findViewById(R.id.tv_book_intro)).setText(TextUtils.isEmpty(book.getAuthorName()) ? "" : book.getAuthorName());
            ((TextView) itemView.findViewById(R.id.tv_to_read)).setText(TextUtils.isEmpty(book.getBookStatue()) ? "" : book.getBookStatue());
            // The detail page is opened with the source "风云榜"; the author and the status are shown
            // in the intro and to-read fields.
            itemView.setOnClickListener(v -> IntentNavigator.openBookDetailWithTrack(getActivity(), book.getBookid(),
                    book.getNewBookName(), book.getAuthorName(), "风云榜"));
        }
    }
}

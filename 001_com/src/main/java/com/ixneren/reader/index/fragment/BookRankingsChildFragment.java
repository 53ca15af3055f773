/*
 * Shows one classification's rankings, fetched from BookRankingsManager. The fragment registers
 * requestCallback with the manager in onCreate and removes it in onDestroy. initView fills the
 * left list from the manager's cached classifications and selects the first ranking through the
 * same BookRankingsLeftItemClickListener that handles taps. refresh and loadMore send
 * requestRankingList for the selected ItemBean, and onDataLoaded updates the empty view and the
 * parent's state. Scrolling records whether the book list has left its top, and the parent's
 * pull-to-refresh follows that, but only for the page the parent shows.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.GlideLoader;
import com.ixneren.reader.index.adapter.BookPageAdapter;
import com.ixneren.reader.index.adapter.BookRankingsLeftAdapter;
import com.ixneren.reader.index.entity.BookRankingsClassificationBean.DataBean.ListBean.ItemBean;
import com.ixneren.reader.index.entity.BookRankingsListBean.DataBean.DataListBean;
import com.ixneren.reader.index.entity.BookStackClassificationBean.DataDTO;
import com.ixneren.reader.index.entity.BookStackClassificationBean.DataListDTO;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.List;

import data.core.book.controller.BookRankingsManager;

/**
 * One classification of the rankings page: its rankings on the left (BookRankingsLeftAdapter) and
 * the books of the chosen one on the right, page by page as the list is scrolled to its end.
 * Arguments: "bdid" the classification, "rankClassifyType" the ranking chosen first.
 */
public class BookRankingsChildFragment extends BaseMainPageFragment {

    /**
     * 0 when the fragment has no arguments.
     */
    long bdid;
    String bdName;
    /**
     * Only an ItemBean selection can be refreshed or paged; book-stack entries and null are
     * skipped by both.
     */
    Object selectedItem;
    /**
     * Set true by refresh, sent with the request, and cleared in onDataLoaded.
     */
    boolean needReload;
    /**
     * requestPage is the page being asked for, and currentPage the page last requested from.
     * refresh sets both back to 1.
     */
    int requestPage = 1;
    int currentPage = 1;
    /** True when the entries are book-stack classifications that bring their own books. */
    boolean stackMode;
    BookRankingsLeftAdapter leftAdapter;
    RankingBookAdapter bookAdapter;
    RecyclerView recyclerView;
    /**
     * The parent's childLoadListener. It stays null when the parent is not a BookRankingsFragment,
     * and every use checks for that.
     */
    BookStoreChildFragment.FragmentLoadListener loadHelper;
    private EmptyView emptyView;
    private boolean scrolled;
    /**
     * Registered in onCreate and removed in onDestroy, so answers can arrive while no view exists.
     */
    private final BookRankingsManager.RankingListCallback requestCallback = new BookRankingsChildRequestCallback(this);

    static BookRankingsChildFragment newInstance(long bdid, String rankClassifyType) {
        BookRankingsChildFragment fragment = new BookRankingsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("bdid", bdid);
        bundle.putString("rankClassifyType", rankClassifyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_book_rankings_child;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bdid = getArguments() == null ? 0 : getArguments().getLong("bdid");
        if (getParentFragment() instanceof BookRankingsFragment) {
            loadHelper = ((BookRankingsFragment) getParentFragment()).childLoadListener;
        }
        BookRankingsManager.getInstance().addCallback(requestCallback);
    }

    @Override
    public void onDestroy() {
        BookRankingsManager.getInstance().removeCallback(requestCallback);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // A set leftAdapter means the kept root view is already bound. Binding it again would add
        // a second scroll listener and select a ranking again.
        if (leftAdapter != null) {
            return;
        }
        RecyclerView leftList = findViewById(R.id.book_rankings_left);
        leftList.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftAdapter = new BookRankingsLeftAdapter();
        leftAdapter.setOnItemClickListener(new BookRankingsLeftItemClickListener(this));
        leftList.setAdapter(leftAdapter);
        emptyView = findViewById(R.id.book_rankings_child_empty_view);
        emptyView.setOnClickListener(new BookRankingsChildEmptyViewListener(this));
        recyclerView = findViewById(R.id.book_rankings_books);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        bookAdapter = new RankingBookAdapter();
        recyclerView.setAdapter(bookAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(-1) is true once the list has left its top.
                setScrolled(view.canScrollVertically(-1));
                updateRefreshState();
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Pages only when scrolling stops and the last position is visible. For example,
                // with 13 items, position 12 must be visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && bookAdapter.canLoadMore()
                        && layoutManager.findLastVisibleItemPosition() >= bookAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        // The list is used without a null check, so getClassifications must return a list.
        List<Object> items = BookRankingsManager.getInstance().getClassifications(bdid);
        leftAdapter.replaceAll(items);
        // The mode is decided by the first entry alone.
        stackMode = !items.isEmpty() && items.get(0) instanceof DataDTO;
        if (leftAdapter.getItemCount() > 0) {
            int first = leftAdapter.indexOf(getArguments() == null ? null : getArguments().getString("rankClassifyType"));
            // A ranking that is not found, or a null argument, gives -1, and Math.max picks entry
            // 0 instead.
            new BookRankingsLeftItemClickListener(this).onItemClick(Math.max(first, 0));
        }
    }

    private void loadMore() {
        if (!(selectedItem instanceof ItemBean)) {
            return;
        }
        bookAdapter.showPullLoadingMore();
        // Example: with currentPage 2, page 3 is asked for. currentPage itself is not advanced
        // here.
        requestPage = currentPage + 1;
        // Passes true as the first argument and a needReload of false, where refresh passes false
        // and true.
        BookRankingsManager.getInstance().requestRankingList(true, ((ItemBean) selectedItem).getBdid(), bdid, currentPage, requestPage, false);
    }

    /** Loads the chosen ranking again from its first page. */
    public void refresh() {
        if (!(selectedItem instanceof ItemBean)) {
            // With nothing to load, the parent's spinner is stopped at once.
            if (loadHelper != null) {
                loadHelper.onLoadFinish();
            }
            return;
        }
        if (loadHelper != null) {
            loadHelper.onLoadStart();
        }
        needReload = true;
        requestPage = 1;
        currentPage = 1;
        BookRankingsManager.getInstance().requestRankingList(false, ((ItemBean) selectedItem).getBdid(), bdid, currentPage, requestPage, needReload);
    }

    /** A ranking answered: an empty list shows the empty view. */
    final void onDataLoaded() {
        needReload = false;
        // Counts books only, so the paging footer does not count.
        boolean empty = bookAdapter.getBookCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            // NO_NET when offline, otherwise NO_DATA.
            emptyView.showType(DeviceUtils.isOnline() ? EmptyView.EmptyViewType.NO_DATA : EmptyView.EmptyViewType.NO_NET);
        }
        // The parent's fields are written directly, and the parent reads them for its own state.
        if (getParentFragment() instanceof BookRankingsFragment) {
            BookRankingsFragment parent = (BookRankingsFragment) getParentFragment();
            parent.dataLoaded = true;
            parent.emptyState = empty;
        }
        updateRefreshState();
    }

    final void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }

    final boolean isScrolled() {
        return scrolled;
    }

    /** Pull-to-refresh is allowed while this list sits at its top. */
    final void updateRefreshState() {
        // Pages the parent is not showing do not change the refresh layout.
        if (getParentFragment() instanceof BookRankingsFragment
                && ((BookRankingsFragment) getParentFragment()).childFragment == this) {
            ((BookRankingsFragment) getParentFragment()).setRefreshLayoutEnabled(!scrolled);
        }
    }

    @Override
    protected String getPageId() {
        return "BookRankingsChildFragment";
    }

    /** The books of the chosen ranking with their rank, and a footer with the paging state. */
    final class RankingBookAdapter extends BookPageAdapter<DataListBean> {
        private String mBdName = "";

        RankingBookAdapter() {
            super(12);
        }

        void setmBdName(String name) {
            mBdName = name == null ? "" : name;
        }

        void clear() {
            // Clears the list through BookPageAdapter and then redraws every row.
            reset();
            notifyDataSetChanged();
        }

        void addAll(List<DataListBean> list) {
            append(list);
        }

        void addBookStackAll(List<DataListDTO> list) {
            // A book-stack list comes whole, so the footer is set to no more at once.
            append(list);
            setNoMore();
        }

        void disablePullLoading() {
            setNoMore();
        }

        boolean canLoadMore() {
            // Stack mode never pages, even when the footer would still allow more.
            return !books.isEmpty() && footerAllowsMore() && !stackMode;
        }

        int getBookCount() {
            return books.size();
        }

        @Override
        protected void bindBook(View itemView, DataListBean book, int position) {
            GlideLoader.forView((ImageView) itemView.findViewById(R.id.book_image))
                    .loadUrlWithPlaceholderAndError(book.getCover(), R.drawable.default_book_bg_small);
            ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(TextUtils.isEmpty(book.getName()) ? "" : book.getName());
            ((TextView) itemView.findViewById(R.id.tv_grade)).setText("No." + (book.getRank() > 0 ? book.getRank() : position + 1));
            ((TextView) itemView.findViewById(R.id.tv_book_intro)).setText(TextUtils.isEmpty(book.getSummary()) ? "" : book.getSummary());
            ((TextView) itemView.findViewById(R.id.tv_to_read)).setText(TextUtils.isEmpty(book.getAuthor()) ? "" : book.getAuthor());
            // The source tag is "排行榜_" plus the ranking name, which is empty before setmBdName is
            // called.
            itemView.setOnClickListener(v -> IntentNavigator.openBookDetailWithTrack(getActivity(), book.getBookId(),
                    book.getName(), book.getAuthor(), "排行榜_" + mBdName));
        }
    }
}

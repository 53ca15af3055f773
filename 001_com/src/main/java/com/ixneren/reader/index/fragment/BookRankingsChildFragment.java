package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.ixneren.reader.index.adapter.BookRankingsLeftAdapter;
import com.ixneren.reader.index.entity.BookRankingsClassificationBean.DataBean.ListBean.ItemBean;
import com.ixneren.reader.index.entity.BookRankingsListBean.DataBean.DataListBean;
import com.ixneren.reader.index.entity.BookStackClassificationBean.DataDTO;
import com.ixneren.reader.index.entity.BookStackClassificationBean.DataListDTO;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

import data.core.book.controller.BookRankingsManager;

/**
 * One classification of the rankings page: its rankings on the left (BookRankingsLeftAdapter) and
 * the books of the chosen one on the right, page by page as the list is scrolled to its end.
 * Arguments: "bdid" the classification, "rankClassifyType" the ranking chosen first.
 */
public class BookRankingsChildFragment extends BaseMainPageFragment {

    long bdid;
    String bdName;
    Object selectedItem;
    boolean needReload;
    int requestPage = 1;
    int currentPage = 1;
    /** True when the entries are book-stack classifications that bring their own books. */
    boolean stackMode;
    BookRankingsLeftAdapter leftAdapter;
    RankingBookAdapter bookAdapter;
    RecyclerView recyclerView;
    BookStoreChildFragment.FragmentLoadListener loadHelper;
    private EmptyView emptyView;
    private boolean scrolled;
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
                setScrolled(view.canScrollVertically(-1));
                updateRefreshState();
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && bookAdapter.canLoadMore()
                        && layoutManager.findLastVisibleItemPosition() >= bookAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        List<Object> items = BookRankingsManager.getInstance().getClassifications(bdid);
        leftAdapter.replaceAll(items);
        stackMode = !items.isEmpty() && items.get(0) instanceof DataDTO;
        if (leftAdapter.getItemCount() > 0) {
            int first = leftAdapter.indexOf(getArguments() == null ? null : getArguments().getString("rankClassifyType"));
            new BookRankingsLeftItemClickListener(this).onItemClick(Math.max(first, 0));
        }
    }

    private void loadMore() {
        if (!(selectedItem instanceof ItemBean)) {
            return;
        }
        bookAdapter.showPullLoadingMore();
        requestPage = currentPage + 1;
        BookRankingsManager.getInstance().requestRankingList(true, ((ItemBean) selectedItem).getBdid(), bdid, currentPage, requestPage, false);
    }

    /** Loads the chosen ranking again from its first page. */
    public void refresh() {
        if (!(selectedItem instanceof ItemBean)) {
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
        boolean empty = bookAdapter.getBookCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            emptyView.showType(DeviceUtils.isOnline() ? EmptyView.EmptyViewType.NO_DATA : EmptyView.EmptyViewType.NO_NET);
        }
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
        if (getParentFragment() instanceof BookRankingsFragment
                && ((BookRankingsFragment) getParentFragment()).childFragment == this) {
            ((BookRankingsFragment) getParentFragment()).setRefreshLayoutEnabled(!scrolled);
        }
    }

    @Override
    protected String getPageId() {
        return "BookRankingsChildFragment";
    }

    /**
     * The books of the chosen ranking with their rank, and a footer with the paging state.
     */
    final class RankingBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_BOOK = 0;
        private static final int TYPE_FOOTER = 1;
        private final List<DataListBean> books = new ArrayList<>();
        private String mBdName = "";
        private boolean loading;
        private boolean failed;
        private boolean noMore;

        void setmBdName(String name) {
            mBdName = name == null ? "" : name;
        }

        void clear() {
            books.clear();
            loading = false;
            failed = false;
            noMore = false;
            notifyDataSetChanged();
        }

        void addAll(List<DataListBean> list) {
            books.addAll(list);
            loading = false;
            failed = false;
            notifyDataSetChanged();
        }

        void addBookStackAll(List<DataListDTO> list) {
            if (list != null) {
                books.addAll(list);
            }
            noMore = true;
            notifyDataSetChanged();
        }

        void showPullLoadingMore() {
            loading = true;
            failed = false;
            notifyDataSetChanged();
        }

        void setPullLoadingFail() {
            loading = false;
            failed = true;
            notifyDataSetChanged();
        }

        void disablePullLoading() {
            loading = false;
            noMore = true;
            notifyDataSetChanged();
        }

        boolean canLoadMore() {
            return !books.isEmpty() && !loading && !noMore && !stackMode;
        }

        int getBookCount() {
            return books.size();
        }

        @Override
        public int getItemCount() {
            return books.isEmpty() ? 0 : books.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < books.size() ? TYPE_BOOK : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            int side = DeviceUtils.dip2px(12);
            if (viewType == TYPE_BOOK) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_book_vertical_layout, parent, false);
                view.setPadding(side, side, side, 0);
            } else {
                TextView footer = new TextView(parent.getContext());
                footer.setGravity(Gravity.CENTER);
                footer.setPadding(side, side, side, side);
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
                ((TextView) holder.itemView).setText(loading ? "正在加载..." : failed ? "加载失败，上滑重试" : noMore ? "没有更多了" : "");
                return;
            }
            DataListBean book = books.get(position);
            View itemView = holder.itemView;
            GlideLoader.forView((ImageView) itemView.findViewById(R.id.book_image))
                    .loadUrlWithPlaceholderAndError(book.getCover(), R.drawable.default_book_bg_small);
            ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(TextUtils.isEmpty(book.getName()) ? "" : book.getName());
            ((TextView) itemView.findViewById(R.id.tv_grade)).setText("No." + (book.getRank() > 0 ? book.getRank() : position + 1));
            ((TextView) itemView.findViewById(R.id.tv_book_intro)).setText(TextUtils.isEmpty(book.getSummary()) ? "" : book.getSummary());
            ((TextView) itemView.findViewById(R.id.tv_to_read)).setText(TextUtils.isEmpty(book.getAuthor()) ? "" : book.getAuthor());
            itemView.setOnClickListener(v -> IntentNavigator.openBookDetailWithTrack(getActivity(), book.getBookId(),
                    book.getName(), book.getAuthor(), "排行榜_" + mBdName));
        }
    }
}

/*
 * Keeps books, per-slot feed ads and paging flags as separate state and flattens them into one
 * rows list in rebuildRows, which each data-changing call ends with. getItemViewType then
 * classifies each row by identity or type, and onBindViewHolder dispatches to the matching bind
 * method. The filter row is always row 0, ads follow every fifth book in slot insertion order, and
 * the last row is the empty view or the footer. The caller drives paging: canPullLoadMore says
 * whether to ask for a page, showPullLoadingMore and setPullLoadingFail set the footer, and
 * setBooks clears both flags. Filter settings and listeners are read only at bind time.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.StoreAdView;
import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.reader.index.fragment.BookStoreChildFragment;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.BookStoreFilterView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The list of a book-store child page: the filter row on top (type 3), the books, feed ads placed
 * between them (one per ad slot, after every AD_INTERVAL books), and at the bottom either the
 * "loading more" footer or the empty view.
 */
public class BookStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_BOOK = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_FILTER = 3;
    public static final int TYPE_FOOTER = 4;

    /**
     * With 12 books and 3 loaded ads, ads follow books 5 and 10 only, because a third ad would
     * need a 15th book.
     */
    private static final int AD_INTERVAL = 5;

    private final BookStoreChildFragment fragment;
    private final Context context;
    private final List<BookStoreListBean.DataListBean> books = new ArrayList<>();
    /** Feed ads by slot id; null until the slot's ad arrives. */
    private final LinkedHashMap<String, AdvertData> ads = new LinkedHashMap<>();
    /** Rows as shown: FILTER_ROW, books, ads, then FOOTER_ROW or an EmptyView.EmptyViewType. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Sentinels compared by identity in getItemViewType, so no data row can be mistaken for the
     * filter or footer row.
     */
    private static final Object FILTER_ROW = new Object();
    private static final Object FOOTER_ROW = new Object();

    private EmptyView.OnEmptyViewClickListener emptyViewClickedListener;
    private BookStoreFilterView.OnBookStoreCheckedListener checkedListener;
    private StoreAdView.OnAdClickListener storeAdViewOnAdClickListener;
    private BookStoreListBean.CateListTwoBean cateInfo;
    private int filterShowType = BookStoreChildFragment.PAGE_TYPE_CATEGORY;
    /**
     * Handed to the filter view on every bind and copied into cateInfo by setSort.
     */
    private int sort = 1;
    private EmptyView.EmptyViewType emptyType;
    private boolean showEmptyView;
    /**
     * The footer text checks loadingMore first, then loadFailed, then canLoadMore; when none of
     * them applies the footer is blank.
     */
    private boolean loadingMore;
    private boolean loadFailed;
    private boolean canLoadMore = true;
    private String page_name;
    private String second_page_name;

    public BookStoreAdapter(BookStoreChildFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        // Builds the first rows, which at this point hold only the filter row: there are no books
        // and no flags, so no footer is added.
        rebuildRows();
    }

    public void setEmptyViewClickedListener(EmptyView.OnEmptyViewClickListener listener) {
        this.emptyViewClickedListener = listener;
    }

    public void setOnBookStoreCheckedListener(BookStoreFilterView.OnBookStoreCheckedListener listener) {
        this.checkedListener = listener;
    }

    public void setStoreAdViewOnAdClickListener(StoreAdView.OnAdClickListener listener) {
        this.storeAdViewOnAdClickListener = listener;
    }

    public void setSort(int sort) {
        this.sort = sort;
        // setSort does not notify, so the filter row shows a new sort only when it is next bound.
        if (cateInfo != null) {
            cateInfo.setSortType(sort);
        }
    }

    public void setFilterViewShowType(int showType) {
        this.filterShowType = showType;
        notifyDataSetChanged();
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setSecond_page_name(String second_page_name) {
        this.second_page_name = second_page_name;
    }

    /**
     * The filter data the filter row shows.
     */
    public void updateFilterView(BookStoreListBean.CateListTwoBean cateInfo) {
        this.cateInfo = cateInfo;
        notifyDataSetChanged();
    }

    /**
     * Shows the books of a page: the first page replaces the list, a later one is appended.
     * hasMore tells whether a next page may be asked for.
     */
    public void setBooks(List<BookStoreListBean.DataListBean> list, boolean append, boolean hasMore) {
        if (!append) {
            books.clear();
        }
        if (list != null) {
            books.addAll(list);
        }
        // false makes canPullLoadMore return false and the footer show the no-more text.
        canLoadMore = hasMore;
        loadingMore = false;
        loadFailed = false;
        // Any page clears the empty view, even an empty one; an empty first page also leaves no
        // footer, so only the filter row remains.
        showEmptyView = false;
        rebuildRows();
    }

    /**
     * Stores the ad of a slot and shows it in the list.
     */
    public void addAd(String key, AdvertData data) {
        // A null or empty key is ignored. Putting an existing key again replaces its ad but keeps
        // the slot's original place in the LinkedHashMap order.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ads.put(key, data);
        rebuildRows();
    }

    public void clearFeedAdsCache(String key) {
        // Only a known slot is cleared, and its key stays, so the slot keeps its place when a new
        // ad for it arrives; an unknown key changes nothing and skips the rebuild.
        if (ads.containsKey(key)) {
            ads.put(key, null);
            rebuildRows();
        }
    }

    public void clearAllFeedAdsCache() {
        // setValue during iteration is allowed here because no key is added or removed.
        for (Map.Entry<String, AdvertData> entry : ads.entrySet()) {
            entry.setValue(null);
        }
        rebuildRows();
    }

    public void showEmptyView(EmptyView.EmptyViewType type) {
        showEmptyView(type, true);
    }

    /**
     * Shows the empty view at the bottom. showAsDefault false keeps the books shown (the empty
     * view then follows them).
     */
    public void showEmptyView(EmptyView.EmptyViewType type, boolean showAsDefault) {
        emptyType = type;
        // In rebuildRows the empty view wins over the footer, so any loadFailed still set is not
        // shown.
        showEmptyView = true;
        loadingMore = false;
        // Dropping the books puts the empty view directly under the filter row; with false it
        // follows the books and their ads.
        if (showAsDefault) {
            books.clear();
        }
        rebuildRows();
    }

    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    public boolean canPullLoadMore() {
        // A failed page can be asked for again, since loadFailed is not checked, as long as the
        // last setBooks passed hasMore true and at least one book is shown.
        return canLoadMore && !loadingMore && !showEmptyView && !books.isEmpty();
    }

    public boolean isShowLoadingMore() {
        return loadingMore;
    }

    public void showPullLoadingMore() {
        loadingMore = true;
        // Cleared so the footer shows the loading text instead of the failure text.
        loadFailed = false;
        rebuildRows();
    }

    public void setPullLoadingFail() {
        loadingMore = false;
        loadFailed = true;
        rebuildRows();
    }

    /**
     * The last book of the list, or null when there is none.
     */
    public Object getLastObject() {
        // Reads books, not rows, so an ad or sentinel is never returned.
        return books.isEmpty() ? null : books.get(books.size() - 1);
    }

    private void rebuildRows() {
        rows.clear();
        rows.add(FILTER_ROW);
        // Only slots whose ad has arrived count: the nth filled slot in insertion order goes after
        // book 5n, and an empty slot lets the next filled one move up.
        List<AdvertData> shownAds = new ArrayList<>();
        for (AdvertData ad : ads.values()) {
            if (ad != null) {
                shownAds.add(ad);
            }
        }
        for (int i = 0; i < books.size(); i++) {
            rows.add(books.get(i));
            // For the 5th book (i = 4) this gives 5 / 5 - 1 = 0, the first ad; for the 10th it
            // gives 1. The modulo check below keeps negative values from being used.
            int adIndex = (i + 1) / AD_INTERVAL - 1;
            if ((i + 1) % AD_INTERVAL == 0 && adIndex < shownAds.size()) {
                rows.add(shownAds.get(adIndex));
            }
        }
        if (showEmptyView) {
            // A null type falls back to NO_DATA.
            rows.add(emptyType == null ? EmptyView.EmptyViewType.NO_DATA : emptyType);
        } else if (loadingMore || loadFailed || !books.isEmpty()) {
            // A footer appears when there are books, or while loading or after a failure even with
            // no books.
            rows.add(FOOTER_ROW);
        }
        // The whole list is notified, because rebuilding can shift rows anywhere.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside rows is reported as a book row.
        if (position < 0 || position >= rows.size()) {
            return TYPE_BOOK;
        }
        Object row = rows.get(position);
        if (row == FILTER_ROW) {
            return TYPE_FILTER;
        } else if (row == FOOTER_ROW) {
            return TYPE_FOOTER;
        } else if (row instanceof EmptyView.EmptyViewType) {
            return TYPE_EMPTY;
        } else if (row instanceof AdvertData) {
            return TYPE_AD;
        }
        return TYPE_BOOK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_FILTER:
                view = new BookStoreFilterView(parent.getContext());
                break;
            case TYPE_EMPTY:
                view = new EmptyView(parent.getContext());
                break;
            case TYPE_FOOTER:
            // Ads and the footer share one plain text view, so an ad row shows only its text.
            case TYPE_AD:
                TextView textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);
                int padding = DeviceUtils.dip2px(15);
                textView.setPadding(padding, padding, padding, padding);
                view = textView;
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_book_vertical_layout, parent, false);
                int side = DeviceUtils.dip2px(15);
                view.setPadding(side, side, side, side);
                break;
        }
        // Inflated book rows already have layout params from the parent; views built in code get
        // full width and wrapped height here.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        switch (getItemViewType(position)) {
            case TYPE_FILTER:
                bindFilter((BookStoreFilterView) holder.itemView);
                break;
            case TYPE_EMPTY:
                EmptyView emptyView = (EmptyView) holder.itemView;
                emptyView.showType((EmptyView.EmptyViewType) row);
                emptyView.setOnClickListener(emptyViewClickedListener);
                break;
            case TYPE_FOOTER:
                TextView footer = (TextView) holder.itemView;
                footer.setText(loadingMore ? "正在加载…" : loadFailed ? "加载失败，上拉重试" : canLoadMore ? "" : "没有更多了");
                break;
            case TYPE_AD:
                bindAd((TextView) holder.itemView, (AdvertData) row);
                break;
            default:
                bindBook(holder.itemView, (BookStoreListBean.DataListBean) row, position);
                break;
        }
    }

    private void bindFilter(BookStoreFilterView filterView) {
        filterView.setShowType(filterShowType);
        filterView.setChannelType(fragment.channelType);
        // Type buttons and filter values are set only when cateInfo has third-level categories;
        // otherwise only the show type, the channel and the listener are set.
        if (cateInfo != null && cateInfo.getThirdCateList() != null && !cateInfo.getThirdCateList().isEmpty()) {
            // The listener is detached while the buttons and values are set and attached again at
            // the end, so those calls run with no listener.
            filterView.setOnBookStoreCheckedListener(null);
            SparseArray<String> typeNames = new SparseArray<>(cateInfo.getThirdCateList().size() + 1);
            // Key 0 holds the "all" entry; a category whose id is 0 would replace it.
            typeNames.put(0, GlobalApp.getInstance().getString(R.string.book_store_all));
            for (BookStoreListBean.CateListTwoBean.ThirdCateListBean data : cateInfo.getThirdCateList()) {
                typeNames.put(data.getId(), data.getName());
            }
            filterView.setTypeFilterButton(typeNames);
            filterView.setFilterValues(sort, cateInfo.getThirdCateId(), cateInfo.getBookStatus(), cateInfo.getWordCountType());
        }
        filterView.setOnBookStoreCheckedListener(checkedListener);
    }

    private void bindAd(TextView adView, AdvertData ad) {
        // Falls back to the ad name when the ad text is null or empty.
        adView.setText(TextUtils.isEmpty(ad.getAdText()) ? ad.getAdName() : ad.getAdText());
    }

    private void bindBook(View itemView, BookStoreListBean.DataListBean book, int position) {
        GlideLoader.forView((ImageView) itemView.findViewById(R.id.book_image))
                .loadUrlWithPlaceholderAndError(book.getCover(), R.drawable.default_book_bg_small);
        ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(TextUtils.isEmpty(book.getName()) ? "" : book.getName());
        ((TextView) itemView.findViewById(R.id.tv_grade)).setText("");
        ((TextView) itemView.findViewById(R.id.tv_book_intro)).setText(TextUtils.isEmpty(book.getSummary()) ? "" : book.getSummary());
        TextView attrView = itemView.findViewById(R.id.tv_to_read);
        StringBuilder attr = new StringBuilder();
        if (!TextUtils.isEmpty(book.getAuthor())) {
            attr.append(book.getAuthor());
        }
        if (!TextUtils.isEmpty(book.getCategoryName())) {
            attr.append(attr.length() > 0 ? "·" : "").append(book.getCategoryName());
        }
        attrView.setText(attr.toString());
        // position is the adapter position at bind time and counts the filter row and any ads
        // before the book, so the first book reports 1.
        itemView.setOnClickListener(v -> {
            EventTracker.getInstance().trackEvent("RecommendedPositonClick", second_page_name, page_name, "bookstore",
                    String.valueOf(position));
            IntentNavigator.openBookDetailWithTrack(context, book.getBookId(), book.getName(), book.getAuthor(),
                    TextUtils.isEmpty(page_name) ? "bookstore" : page_name);
        });
    }
}

/*
 * Shows the rankings held by the RankingsManager singleton. initView wires the views, registers
 * the fragment as the manager's callback and starts a load. onRankingsLoaded then fills the
 * category panel, keeps or picks a category and fills the book grid from getRankingsByCategory.
 * The helper listeners and the item decoration receive the fragment and work through its
 * package-level fields (selectedCategory, the adapters, recyclerView). onDestroyView removes the
 * callback again.
 */
package com.ixneren.reader.index.fragment;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.image.GlideLoader;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import data.core.book.controller.RankingsManager;

/**
 * The rankings page: the books of one ranking category, the first two as covers side by side
 * (type 1) and the others as rows (type 2). The category title on top opens the category panel
 * (RankingsItemClickListener); pulling down or the empty view's retry loads the rankings again.
 */
public class RankingsFragment extends BaseMainPageFragment implements RankingsManager.Callback {

    /**
     * The two view types differ only in span width, since both inflate the same layout.
     */
    static final int TYPE_COVER = 1;
    static final int TYPE_ROW = 2;
    /**
     * The number of leading books drawn as side-by-side covers.
     */
    private static final int COVER_COUNT = 2;

    /**
     * Both adapters are created once per fragment instance, so a recreated view reuses them and
     * their contents.
     */
    CategoryAdapter categoryAdapter;
    /**
     * The name of the category whose books are shown; a reload keeps it while the new category
     * list still contains it.
     */
    String selectedCategory;
    BookAdapter bookAdapter;
    RecyclerView recyclerView;
    private TextView categoryView;
    private ListView categoryPanel;
    private SwipeRefreshLayout refreshLayout;
    private EmptyView emptyView;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_rankings;
    }

    @Override
    protected void initView() {
        categoryView = findViewById(R.id.tv_rankings_category);
        categoryPanel = findViewById(R.id.lv_rankings_category);
        refreshLayout = findViewById(R.id.srl_rankings);
        emptyView = findViewById(R.id.rankings_empty_view);
        recyclerView = findViewById(R.id.rv_rankings);
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter();
            bookAdapter = new BookAdapter();
        }
        // Two columns. Covers take one span each and rows take both. With ten books, positions 0
        // and 1 sit side by side and 2 to 9 are full-width rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return bookAdapter.getItemViewType(position) == TYPE_COVER ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // This guard keeps a second run of initView on the same RecyclerView from stacking a
        // second decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RankingsItemDecoration(this));
        }
        recyclerView.setAdapter(bookAdapter);
        categoryPanel.setAdapter(categoryAdapter);
        categoryPanel.setOnItemClickListener(new RankingsItemClickListener(this));
        // Tapping the title toggles the panel. Picking an item goes through
        // RankingsItemClickListener.
        categoryView.setOnClickListener(v -> categoryPanel.setVisibility(
                categoryPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        refreshLayout.setOnRefreshListener(new RankingsRefreshListener(this));
        emptyView.setOnClickListener(new RankingsEmptyViewListener(this));
        // The callback is registered before the load starts, so the answer reaches this fragment.
        RankingsManager.getInstance().setCallback(this);
        RankingsManager.getInstance().loadRankings(false);
    }

    @Override
    public void onDestroyView() {
        // The callback is removed before the view goes away, so the manager no longer calls back
        // into this fragment.
        RankingsManager.getInstance().setCallback(null);
        super.onDestroyView();
    }

    /**
     * Closes the panel and shows the selected category as the title, or an empty title when none
     * is selected. The null checks allow calls before initView has run.
     */
    final void hideClassificationPanel() {
        if (categoryPanel != null) {
            categoryPanel.setVisibility(View.GONE);
        }
        if (categoryView != null) {
            categoryView.setText(TextUtils.isEmpty(selectedCategory) ? "" : selectedCategory);
        }
    }

    @Override
    public void onRankingsLoaded(List<String> categories, boolean success) {
        // A null refreshLayout means initView has not run, so none of the views exists yet.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // The panel is updated before the empty check, so an empty answer empties the panel as
        // well.
        categoryAdapter.setCategories(categories);
        if (categories == null || categories.isEmpty()) {
            bookAdapter.setItems(null);
            emptyView.setVisibility(View.VISIBLE);
            // The empty view says "no network" when the device is offline and "no data" otherwise.
            emptyView.showType(DeviceUtils.isOnline() ? EmptyView.EmptyViewType.NO_DATA : EmptyView.EmptyViewType.NO_NET);
            return;
        }
        emptyView.setVisibility(View.GONE);
        // the category picked before stays picked while it still exists
        if (selectedCategory == null || !categories.contains(selectedCategory)) {
            // Example: if "A" was picked and the new list is [B, A], A stays selected; with [B,
            // C], B is selected.
            selectedCategory = categories.get(0);
        }
        categoryAdapter.setSelected(selectedCategory);
        // The books are read from the manager by category, not from the callback's arguments.
        bookAdapter.setItems(RankingsManager.getInstance().getRankingsByCategory(selectedCategory));
        hideClassificationPanel();
    }

    @Override
    protected String getPageId() {
        return "RankingsFragment";
    }

    /**
     * The category names of the panel; the selected one is shown bold.
     */
    static final class CategoryAdapter extends BaseAdapter {
        private final List<String> categories = new ArrayList<>();
        /**
         * Compared by TextUtils.equals in getView, so a null selection leaves every name in normal
         * weight.
         */
        private String selected;

        void setCategories(List<String> list) {
            categories.clear();
            if (list != null) {
                categories.addAll(list);
            }
            notifyDataSetChanged();
        }

        void setSelected(String category) {
            selected = category;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused. The padding is applied again anyway, because a new
            // TextView starts without it.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = DeviceUtils.dip2px(12);
            textView.setPadding(padding, padding, padding, padding);
            String category = categories.get(position);
            textView.setText(category);
            // Only the selected name is drawn bold; a recycled view loses the bold when it shows
            // another name.
            textView.getPaint().setFakeBoldText(TextUtils.equals(category, selected));
            return textView;
        }
    }

    /**
     * The books of the selected category, as the rankings API sends them (JSON objects with
     * bookid, newBookName, authorName, bookStatue and cover).
     */
    final class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Held as Object because the manager hands over raw JSON values.
         */
        private final List<Object> items = new ArrayList<>();

        void setItems(List<Object> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Covers appear only when there are more than two books. With five books, positions 0
            // and 1 are covers; with two books, both are rows.
            return position < COVER_COUNT && items.size() > COVER_COUNT ? TYPE_COVER : TYPE_ROW;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored, so covers and rows share one layout and differ only in span
            // width.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_book_vertical_layout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            // A non-JSON item binds as an empty object, and optString then yields "" for every
            // field.
            JSONObject book = item instanceof JSONObject ? (JSONObject) item : new JSONObject();
            String bookId = book.optString("bookid");
            String name = book.optString("newBookName");
            String author = book.optString("authorName");
            View itemView = holder.itemView;
            // The rank shown on the row is position + 1, so the list order is taken as the
            // ranking.
            GlideLoader.forView((ImageView) itemView.findViewById(R.id.book_image))
                    .loadUrlWithPlaceholderAndError(book.optString("cover"), R.drawable.default_book_bg_small);
            ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(name);
            ((TextView) itemView.findViewById(R.id.tv_grade)).setText(String.valueOf(position + 1));
            ((TextView) itemView.findViewById(R.id.tv_book_intro)).setText(author);
            ((TextView) itemView.findViewById(R.id.tv_to_read)).setText(book.optString("bookStatue"));
            itemView.setOnClickListener(v -> {
                // A book without an id does nothing when tapped.
                if (!TextUtils.isEmpty(bookId)) {
                    IntentNavigator.openBookDetailWithTrack(getActivity(), bookId, name, author, "排行榜");
                }
            });
        }
    }
}

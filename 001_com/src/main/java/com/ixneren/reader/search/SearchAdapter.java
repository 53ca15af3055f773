package com.ixneren.reader.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.ShelfManager;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the search page: section headers (history, results, recommendations) and book rows.
 * A history header shows the keywords with "clear" and "fold" buttons; a result header may carry a
 * text ad and a tag to search by; a recommendation header has "another batch". A book row opens the
 * book through the listener, reads it at once, or adds it to the shelf.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_BOOK = 1;

    /**
     * What was tapped, handed to the listener with its data.
     */
    public enum ClickItemType {
        /** A history keyword; data is the SearchKeyword or the String. */
        HISTORY_WORD,
        /** A book of the results; data is the SearchBookItem. */
        RESULT_BOOK,
        /** A recommended book; data is the SearchBookItem. */
        RECOMMEND_BOOK,
        /** "Another batch" of recommendations; data is the RecommendHolder. */
        RECOMMEND_MORE,
        /** The tag of the result header; data is the tag text. */
        TAG_CHANGE
    }

    public interface OnItemClickListener {
        void onItemClick(Object data, ClickItemType type);
    }

    /**
     * A section header: its kind and title; a history header also holds the keywords.
     */
    public static class Section {
        public static final int HISTORY = 1;
        public static final int RESULT = 2;
        /** Hot words; their keywords are searched like history ones. */
        public static final int HOT = 3;

        final int kind;
        final String title;
        final List<SearchKeyword> keywords;

        public Section(int kind, String title, List<SearchKeyword> keywords) {
            this.kind = kind;
            this.title = title;
            this.keywords = keywords;
        }
    }

    /**
     * The header of the recommendations shown when a search finds nothing: its title and the batch
     * shown ("another batch" asks for page + 1).
     */
    public static class RecommendHolder {
        final String title;
        int page;

        public RecommendHolder(String title, int page) {
            this.title = title;
            this.page = page;
        }

        public int getPage() {
            return page;
        }
    }

    final Context mContext;
    final List<Object> mItems = new ArrayList<>();
    OnItemClickListener mListener;
    /** The text ad of the result header, if any. */
    AdvertData mTxtAd;
    /** The tag the result header offers to search by. */
    String labTags;
    /** Whether the history shows all its keywords or is folded. */
    boolean isShowAllHistory = true;
    /** How many books of the results were opened, sent with the click tracking. */
    int readCount;
    /** The page the search was opened from, sent with the click tracking. */
    String last_page;
    private String keyword = "";

    public SearchAdapter(Context context, String lastPage) {
        this.mContext = context;
        this.last_page = lastPage;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    public void setTxtAd(AdvertData txtAd) {
        this.mTxtAd = txtAd;
    }

    public void setLabTags(String labTags) {
        this.labTags = labTags;
    }

    public void addReadCount() {
        readCount++;
    }

    /**
     * Replaces the rows: Section, RecommendHolder and SearchBookItem objects in display order.
     */
    public void setItems(List<?> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof SearchBookItem ? TYPE_BOOK : TYPE_SECTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_BOOK) {
            return new BookItemHolder(this, inflater.inflate(R.layout.item_search_result_book, parent, false));
        }
        return new SectionHolder(this, inflater.inflate(R.layout.item_search_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        if (holder instanceof BookItemHolder) {
            ((BookItemHolder) holder).bind((SearchBookItem) item, position);
        } else {
            ((SectionHolder) holder).bind(item);
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final SearchAdapter adapter;
        final TextView titleView;
        final TextView tagView;
        final TextView moreView;
        final TextView hideView;
        final TextView clearView;
        final TextView adView;
        final SearchHistoryLayout historyLayout;

        SectionHolder(SearchAdapter adapter, @NonNull View itemView) {
            super(itemView);
            this.adapter = adapter;
            titleView = itemView.findViewById(R.id.tv_search_section_title);
            tagView = itemView.findViewById(R.id.tv_search_section_tag);
            moreView = itemView.findViewById(R.id.tv_search_section_more);
            hideView = itemView.findViewById(R.id.tv_search_section_hide);
            clearView = itemView.findViewById(R.id.tv_search_section_clear);
            adView = itemView.findViewById(R.id.tv_search_section_ad);
            historyLayout = itemView.findViewById(R.id.search_section_history);
        }

        void bind(Object item) {
            tagView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            hideView.setVisibility(View.GONE);
            clearView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            if (item instanceof RecommendHolder) {
                RecommendHolder recommend = (RecommendHolder) item;
                titleView.setText(recommend.title);
                moreView.setVisibility(View.VISIBLE);
                moreView.setOnClickListener(new RecommendMoreClickListener(this, recommend));
                return;
            }
            Section section = (Section) item;
            titleView.setText(section.title);
            if (section.kind == Section.HISTORY) {
                clearView.setVisibility(View.VISIBLE);
                clearView.setOnClickListener(new ClearHistoryClickListener(this));
                hideView.setVisibility(adapter.isShowAllHistory ? View.VISIBLE : View.GONE);
                hideView.setOnClickListener(new HideHistoryClickListener(this));
                if (adapter.isShowAllHistory) {
                    historyLayout.setVisibility(View.VISIBLE);
                    historyLayout.setHistory(section.keywords, false);
                    historyLayout.setCallback(data -> {
                        if (adapter.mListener != null) {
                            adapter.mListener.onItemClick(data, ClickItemType.HISTORY_WORD);
                        }
                    });
                }
            } else if (section.kind == Section.HOT) {
                historyLayout.setVisibility(View.VISIBLE);
                historyLayout.setHistory(section.keywords, false);
                historyLayout.setCallback(data -> {
                    if (adapter.mListener != null) {
                        adapter.mListener.onItemClick(data, ClickItemType.HISTORY_WORD);
                    }
                });
            } else if (section.kind == Section.RESULT) {
                if (!TextUtils.isEmpty(adapter.labTags)) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(adapter.labTags);
                    tagView.setOnClickListener(new TagClickListener(this));
                }
                if (adapter.mTxtAd != null && !TextUtils.isEmpty(adapter.mTxtAd.getAdText())) {
                    adView.setVisibility(View.VISIBLE);
                    adView.setText(adapter.mTxtAd.getAdText());
                    adView.setOnClickListener(new AdClickListener(this));
                }
            }
        }
    }

    static class BookItemHolder extends RecyclerView.ViewHolder {
        final SearchAdapter adapter;
        final ImageView coverView;
        final TextView nameView;
        final TextView attrView;
        /** The "read now" button. */
        final TextView sourceView;
        final TextView addShelfView;

        BookItemHolder(SearchAdapter adapter, @NonNull View itemView) {
            super(itemView);
            this.adapter = adapter;
            coverView = itemView.findViewById(R.id.iv_search_book_cover);
            nameView = itemView.findViewById(R.id.tv_search_book_name);
            attrView = itemView.findViewById(R.id.tv_search_book_attr);
            sourceView = itemView.findViewById(R.id.tv_search_book_read);
            addShelfView = itemView.findViewById(R.id.tv_search_book_add_shelf);
        }

        void bind(SearchBookItem item, int position) {
            GlideLoader.forView(coverView).loadUrlWithPlaceholderAndError(item.getCover(), R.drawable.default_book_bg_small);
            nameView.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            StringBuilder attr = new StringBuilder();
            if (!TextUtils.isEmpty(item.getAuthor())) {
                attr.append(item.getAuthor());
            }
            if (!TextUtils.isEmpty(item.getCategoryName())) {
                attr.append(attr.length() > 0 ? "·" : "").append(item.getCategoryName());
            }
            attrView.setText(attr.toString());
            // a book already on the shelf offers no "add"
            addShelfView.setVisibility(ShelfManager.getInstance().getShelfBook(item.getBookId()) != null ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(new ResultClickListener(this, item, position));
            sourceView.setOnClickListener(new AddToShelfClickListener(this, item, position));
            addShelfView.setOnClickListener(new DetailAddToShelfClickListener(this, item));
        }
    }
}

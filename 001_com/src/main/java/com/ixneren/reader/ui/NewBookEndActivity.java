/*
 * onCreate copies the intent's recommendation extra into recommendList, then sets up the title bar
 * and a RecyclerView. The view uses a delegate adapter with one registered item type,
 * RecommendBookItem, which is given that list. Each row shows a book's cover, name, author and
 * status. Tapping a row that has a book id opens the book's detail page with the source "完结页_推荐".
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.util.image.GlideLoader;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The book end page with recommendations: the reader opens it at the end of a book when the book
 * end recommendation API gave books (ReaderBridge.openBookEnd, extra "RECOMMEND_LIST", a list of
 * BillBoardBookInfo); otherwise it opens BookEndActivity. A tap on a book opens its detail page.
 */
public class NewBookEndActivity extends AnalyticsSupportedActivity {

    private static final String TAG = "NewBookEndActivity";
    /**
     * The intent key the reader uses to pass the recommendation list.
     */
    static final String EXTRA_RECOMMEND_LIST = "RECOMMEND_LIST";

    TitleBarView titleBar;
    RecyclerView recyclerView;
    /**
     * Filled once in onCreate before the item gets it through setData; nothing changes it
     * afterwards.
     */
    final List<BillBoardBookInfo> recommendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_book_end);
        initSuspension();

        // A missing extra or a value that is not a List leaves the list empty, and elements of any
        // other type are dropped. A malformed payload therefore shows an empty page instead of
        // throwing a ClassCastException.
        Serializable extra = getIntent().getSerializableExtra(EXTRA_RECOMMEND_LIST);
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof BillBoardBookInfo) {
                    recommendList.add((BillBoardBookInfo) item);
                }
            }
        }

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle("全书完");
        // Back closes the page; the right button has no action.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick(int resID) {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDelegateAdapter adapter = new RecyclerDelegateAdapter(this);
        // RecommendBookItem is the only item type registered, so every row uses
        // item_book_end_list_layout.
        RecommendBookItem bookItem = new RecommendBookItem(this);
        bookItem.setData(recommendList);
        adapter.registerItem(bookItem);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /** One recommended book (BookEndActivity's row): cover, name, author and whether it is finished ("03"). */
    static final class RecommendBookItem extends CommonItem<BillBoardBookInfo> {
        final NewBookEndActivity activity;

        RecommendBookItem(NewBookEndActivity activity) {
            super(R.layout.item_book_end_list_layout);
            this.activity = activity;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, BillBoardBookInfo book) {
            // A null entry is left without binding, so the row keeps whatever its view already
            // held.
            if (book == null) {
                return;
            }
            GlideLoader.forView((ImageView) holder.getView(R.id.book_image)).loadWithPlaceholders(book.getCover(), R.drawable.default_book_bg_small, 0);
            holder.setText(R.id.tv_book_name, book.getNewBookName());
            holder.setText(R.id.tv_book_intro, book.getAuthorName());
            // Only the status "03" reads as 完结; any other value, null included, reads as 连载.
            holder.setText(R.id.tv_book_info, TextUtils.equals("03", book.getBookStatue()) ? "完结" : "连载");
            // The shared row layout also has a grade and an add-to-shelf view, which this page
            // hides.
            holder.setVisibility(R.id.tv_grade, View.GONE);
            holder.setVisibility(R.id.tv_add_shelf, View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // A book without an id makes the tap do nothing.
                if (!TextUtils.isEmpty(book.getBookid())) {
                    IntentNavigator.openBookDetailWithTrack(activity, book.getBookid(), book.getNewBookName(),
                            book.getAuthorName(), "完结页_推荐");
                }
            });
        }
    }
}

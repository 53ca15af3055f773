/*
 * onCreate loads the stored history object from ClientConfig and builds the list, then calls
 * refreshList, which copies the history into books. It then asks the server once for each row's
 * book details. refreshList is the one place that rebuilds books and sets the empty view and the
 * title bar's right text. delete saves the changed history and then calls it. editMode is shared
 * with the adapter, which reads it at bind time to show delete buttons and to ignore row taps.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.GlideLoader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * Reading history (阅读记录): the books the reader opened, newest first, as the reader stores them
 * in ClientConfig under "recently_read_new". Each book's details are fetched again once and merged
 * in (RecentlyReadBookCallback). The title bar's right button switches to edit mode, where a
 * row's delete button drops it from the history; with no history it goes to the book store
 * (RecentlyReadTitleBarListener). The empty view offers sign-in (RecentlyReadEmptyListener).
 */
public class RecentlyReadActivity extends AnalyticsSupportedActivity {

    /**
     * The ClientConfig key under which the whole history object is stored and saved back.
     */
    private static final String KEY_RECENTLY_READ = "recently_read_new";

    /**
     * cache and recentlyReadInfo are package-visible so the helper listeners and callbacks can use
     * them. recentlyReadInfo stays null when nothing is stored under the key.
     */
    ClientConfig cache;
    BookRecentlyInfoNew recentlyReadInfo;
    /**
     * books holds the rows in display order and is rebuilt by refreshList. requestBook positions
     * refer to indexes in it.
     */
    final List<BookRecentlyInfoNew.BookRecentlyInfoBeanNew> books = new ArrayList<>();
    private RecentlyReadAdapter adapter;
    private TitleBarView titleBar;
    private EmptyView emptyView;
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recently_read);
        initSuspension();
        cache = ClientConfig.getInstance(this);
        // The cast assumes the stored object is a BookRecentlyInfoNew; a missing entry gives null,
        // which refreshList shows as an empty history.
        recentlyReadInfo = (BookRecentlyInfoNew) cache.getAsObject(KEY_RECENTLY_READ);
        titleBar = findViewById(R.id.recently_read_title_bar);
        titleBar.setTitle("阅读记录");
        titleBar.setOnTitleBarClickListener(new RecentlyReadTitleBarListener(this));
        emptyView = findViewById(R.id.recently_read_empty_view);
        emptyView.setOnClickListener(new RecentlyReadEmptyListener(this));
        RecyclerView list = findViewById(R.id.recently_read_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before refreshList runs, because refreshList calls
        // notifyDataSetChanged on it.
        adapter = new RecentlyReadAdapter(this);
        list.setAdapter(adapter);
        refreshList();
        // Requests are issued after refreshList, so each position matches the newest-first order
        // of books.
        for (int i = 0; i < books.size(); i++) {
            adapter.requestBook(i, books.get(i).getBookId());
        }
    }

    /** Shows the stored history again, newest first. */
    void refreshList() {
        // The map's values are reversed. Newest first therefore depends on the map yielding its
        // entries oldest first.
        books.clear();
        if (recentlyReadInfo != null) {
            books.addAll(recentlyReadInfo.getMapNew().values());
        }
        java.util.Collections.reverse(books);
        adapter.notifyDataSetChanged();
        // An empty history turns edit mode off so it is not still on when entries come back.
        // Signed-out users get a 登录 action, and the right button becomes 去书城.
        if (books.isEmpty()) {
            editMode = false;
            emptyView.setVisibility(View.VISIBLE);
            if (GlobalApp.getInstance().getAccount() == null) {
                emptyView.showState(EmptyView.EmptyViewType.NO_DATA, R.drawable.no_data_icon, "暂无阅读记录", "登录");
            } else {
                emptyView.showState(EmptyView.EmptyViewType.NO_DATA, R.drawable.no_data_icon, "暂无阅读记录", "");
            }
            titleBar.setRightText("去书城");
        } else {
            emptyView.setVisibility(View.GONE);
            // A non-empty list keeps the label of the current mode.
            titleBar.setRightText(editMode ? "完成" : "编辑");
        }
    }

    /** Turns edit mode on, or off again when it is on. */
    void enterEditMode() {
        // Toggles the mode and rebinds every row, so delete buttons appear or disappear.
        editMode = !editMode;
        titleBar.setRightText(editMode ? "完成" : "编辑");
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the entry by its book id and saves the whole history before rebuilding. If the id is
     * not a key, the map is unchanged, but it is still saved and the list refreshed.
     */
    private void delete(BookRecentlyInfoNew.BookRecentlyInfoBeanNew book) {
        if (recentlyReadInfo == null || book == null) {
            return;
        }
        recentlyReadInfo.getMapNew().remove(book.getBookId());
        cache.put(KEY_RECENTLY_READ, recentlyReadInfo);
        refreshList();
    }

    @Override
    public String getPageId() {
        return "RecentlyReadActivity";
    }

    /**
     * One row per book: cover, name, author and how far it was read. A tap opens the book's
     * detail page; in edit mode the row's delete button drops it.
     */
    static class RecentlyReadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final RecentlyReadActivity activity;

        RecentlyReadAdapter(RecentlyReadActivity activity) {
            this.activity = activity;
        }

        /** Fetches the book's details; the answer is merged into the history. */
        void requestBook(int position, String bookId) {
            // No request is made without a book id or when offline, and the row keeps its stored
            // details.
            if (TextUtils.isEmpty(bookId) || !DeviceUtils.isOnline()) {
                return;
            }
            HttpClient.<String>get(UrlManager.ApiEndpoints.bookInfo().toString())
                    .params("bookId", bookId)
                    .tag(activity)
                    .execute(new RecentlyReadBookCallback(this, position, bookId));
        }

        /** The history entry for the book the server describes ("bookVo"). */
        BookRecentlyInfoNew.BookRecentlyInfoBeanNew analyzeBook(JSONObject bookVo) {
            // A null bookVo returns an empty entry. optString gives "" for a missing key, and a
            // missing isEnd reads as 0, so the status is 连载 unless isEnd is exactly 1.
            BookRecentlyInfoNew.BookRecentlyInfoBeanNew book = new BookRecentlyInfoNew.BookRecentlyInfoBeanNew();
            if (bookVo == null) {
                return book;
            }
            book.setBookId(bookVo.optString("bookId"));
            book.setName(bookVo.optString("bookName"));
            book.setAuthor(bookVo.optString("authorName"));
            book.setCover(bookVo.optString("bookImg"));
            book.setStatus(bookVo.optInt("isEnd") == 1 ? "完结" : "连载");
            book.setType(bookVo.optString("typeName"));
            return book;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recently_read_book, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The book is read from activity.books at bind time, so rows follow the latest
            // refreshList.
            final BookRecentlyInfoNew.BookRecentlyInfoBeanNew book = activity.books.get(position);
            View item = holder.itemView;
            GlideLoader.forView((ImageView) item.findViewById(R.id.recently_read_cover))
                    .loadUrlWithPlaceholderAndError(book.getCover(), R.drawable.default_book_bg_small);
            ((TextView) item.findViewById(R.id.recently_read_name)).setText(book.getName() == null ? "" : book.getName());
            ((TextView) item.findViewById(R.id.recently_read_author)).setText(book.getAuthor() == null ? "" : book.getAuthor());
            // With readPercent "45%" and no last-read time, the text is "已读45%". With no percent
            // but a time "昨天", "  昨天" is trimmed to "昨天".
            String progress = TextUtils.isEmpty(book.getReadPercent()) ? "" : "已读" + book.getReadPercent();
            if (!TextUtils.isEmpty(book.getLastReadTime())) {
                progress = progress + "  " + book.getLastReadTime();
            }
            ((TextView) item.findViewById(R.id.recently_read_progress)).setText(progress.trim());
            View delete = item.findViewById(R.id.recently_read_delete);
            // Visibility follows editMode as it was at bind time; enterEditMode rebinds all rows
            // when the mode changes.
            delete.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(v -> activity.delete(book));
            item.setOnClickListener(v -> {
                // In edit mode a row tap does nothing, so only the delete button acts.
                if (!activity.editMode) {
                    IntentNavigator.openBookDetailWithTrack(activity, book.getBookId(), book.getName(),
                            book.getAuthor(), "阅读记录");
                }
            });
        }

        @Override
        public int getItemCount() {
            return activity.books.size();
        }
    }
}

/*
 * Shows a book's comments in pages. onCreate reads the extras, builds a RecyclerView whose adapter
 * holds the comment rows and a load-more footer, and calls loadPage(0). loadPage fetches PAGE_SIZE
 * comments from an offset. showPage replaces the list when the offset is 0 and appends otherwise,
 * then sets canLoadMore, the title count, the empty view and the footer state. The loading and
 * canLoadMore flags keep scroll-end triggers and footer taps from asking for a page twice. Like
 * events from the event bus change the matching comment's state and count in place.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.GlideLoader;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * 全部评论 of one book, newest first, PAGE_SIZE at a time: the reader's comment entry opens it
 * (ReaderBridge) with the extras bookId, commentCount, bookName, author, bookCover and
 * isFromReader. A row's like button is CommentThumbupListener; the footer under the rows
 * (CommentListCallback, BookCommentLoadMoreCallback) loads the next page when tapped or when the
 * list is scrolled to its end. The comments come from the comment list API for topic
 * "book_" + bookId.
 */
public class BookCommentListActivity extends AnalyticsSupportedActivity {

    /**
     * Also returned as the page id by getPageId.
     */
    private static final String TAG = "BookCommentListActivity";
    /**
     * Sent as pageSize; a reply with fewer usable rows than this is taken as the last page.
     */
    static final int PAGE_SIZE = 20;

    String bookId = "";
    String bookName = "";
    String author = "";
    String bookCover = "";
    /**
     * Starts from the extra and can only grow to the number of loaded comments in showPage.
     */
    int commentCount;
    /** True when opened from the reader's menu. */
    boolean isFromReader;
    /**
     * Stays "" unless an account with a positive id is signed in; sent as the userId parameter
     * either way.
     */
    String userId = "";

    TitleBarView titleBar;
    RecyclerView recyclerView;
    EmptyView emptyView;

    RecyclerDelegateAdapter adapter;
    BookCommentListItem listItem;
    CommentListCallback loadMore;
    /**
     * The one list that both the rows (through listItem.setData) and the like events work on.
     */
    final List<CommentBean> comments = new ArrayList<>();
    /**
     * True from the moment a request is sent until its success or error callback runs.
     */
    boolean loading;
    /**
     * False until a page fills PAGE_SIZE or a later-page load fails; loadMoreData does nothing
     * while it is false.
     */
    boolean canLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_book_comment_list);
        initSuspension();

        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        author = getIntent().getStringExtra("author");
        bookCover = getIntent().getStringExtra("bookCover");
        commentCount = getIntent().getIntExtra("commentCount", 0);
        isFromReader = getIntent().getBooleanExtra("isFromReader", false);
        AccountData account = GlobalApp.getInstance().getAccount();
        if (account != null && account.getId() > 0) {
            userId = String.valueOf(account.getId());
        }
        // A missing id only shows a toast; the page still goes on to load.
        if (TextUtils.isEmpty(bookId)) {
            ToastHelper.showShort(R.string.comment_param_error);
        }

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        showTitle();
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
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        // Any tap on the empty view, whatever type it shows, reloads from the first page.
        emptyView.setOnClickListener((EmptyView.EmptyViewType type) -> loadPage(0));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerDelegateAdapter(this);
        listItem = new BookCommentListItem(this, bookId, bookName, author);
        loadMore = new CommentListCallback(this);
        // Count 0 hides the footer row until the first non-empty page arrives.
        loadMore.footer.setCount(0);
        adapter.registerItem(listItem).registerItem(loadMore.footer);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                // Fires only when scrolling stops with the adapter's last position visible, which
                // is the footer once it is shown; loadMoreData drops repeated calls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadMoreData();
                }
            }
        });
        // Needed for onEventMainThread to receive like events; undone in onDestroy.
        EventBusManager.getInstance().register(this);
        loadPage(0);
    }

    /** A like or its withdrawal (CommentThumbupListener): the comment's state and count follow. */
    public void onEventMainThread(RxObject event) {
        // Events carrying any other bean type are ignored.
        if (!(event.getBean() instanceof CommentThumbupBean)) {
            return;
        }
        CommentThumbupBean like = (CommentThumbupBean) event.getBean();
        for (CommentBean comment : comments) {
            // Both ids are compared as text, so a comment id of 42 matches a like id of "42".
            if (String.valueOf(comment.getCommentId()).equals(like.getCommentId())) {
                comment.setThumbupStatus(like.isThumbup() ? CommentConstants.THUMBUP_STATUS.THUMBUP.value
                        : CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
                // The count is clamped at 0, so a withdrawal on a count of 0 leaves 0.
                comment.setThumbupCount(Math.max(0, comment.getThumbupCount() + (like.isThumbup() ? 1 : -1)));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** "书评", with the comment count once it is known. */
    private void showTitle() {
        // A count of 35 gives "书评 (35)"; 0 or less gives the bare title.
        titleBar.setTitle(commentCount > 0 ? "书评 (" + commentCount + ")" : "书评");
    }

    /** The next page, when one may follow and none is on its way. */
    void loadMoreData() {
        if (!canLoadMore || loading) {
            return;
        }
        // Cleared before the request so further triggers are ignored until showPage or an error
        // sets it again.
        canLoadMore = false;
        loadMore.footer.setStatus(LoadMoreDelegate.STATUS_LOADING);
        // The offset is the number of comments already held: after two full pages the next request
        // starts at 40.
        loadPage(comments.size());
    }

    /** Asks for PAGE_SIZE comments from start; start 0 replaces the list. */
    void loadPage(final int start) {
        // Offline, the first page shows the no-network view; a later page turns canLoadMore back
        // on and shows the footer error so a tap can retry.
        if (!DeviceUtils.isOnline()) {
            if (start == 0) {
                emptyView.showType(EmptyView.EmptyViewType.NO_NET);
            } else {
                canLoadMore = true;
                loadMore.footer.setStatus(LoadMoreDelegate.STATUS_ERROR);
            }
            return;
        }
        // Set only once the request is really going out; the offline path above never sets it.
        loading = true;
        if (start == 0) {
            // Only the first page shows the loading dialog; later pages use the footer's loading
            // status.
            showLoading();
        }
        HttpClient.<String>get(UrlManager.ApiEndpoints.commentListUrl().toString())
                .params("topicId", "book_" + bookId)
                .params("userId", userId)
                .params("start", String.valueOf(start))
                .params("pageSize", String.valueOf(PAGE_SIZE))
                .params("sort", String.valueOf(CommentConstants.SORT_TYPE.TIME_TYPE.value))
                .tag(this)
                .execute(new StringEncryptCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading = false;
                        dismissLoading();
                        // A reply parseComments cannot use comes back as null and is shown the
                        // same way as a network error.
                        showPage(start, parseComments(response.body()));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loading = false;
                        dismissLoading();
                        showPage(start, null);
                    }
                });
    }

    /**
     * A null page means the load failed; otherwise the page is merged and every dependent view is
     * refreshed.
     */
    private void showPage(int start, List<CommentBean> page) {
        if (page == null) {
            if (start == 0) {
                emptyView.showType(EmptyView.EmptyViewType.NET_ERR);
            } else {
                canLoadMore = true;
                loadMore.footer.setStatus(LoadMoreDelegate.STATUS_ERROR);
            }
            return;
        }
        // Offset 0 replaces the list, so a reload or retry of the first page does not duplicate
        // rows.
        if (start == 0) {
            comments.clear();
        }
        comments.addAll(page);
        // A page of 20 leaves more to load; a page of 7 sets false and the footer shows no-more.
        canLoadMore = page.size() >= PAGE_SIZE;
        // The larger of the extra and the loaded total: an extra of 10 with 20 rows loaded shows
        // 20.
        commentCount = Math.max(commentCount, comments.size());
        showTitle();
        listItem.setData(comments);
        // With nothing loaded, the footer row is hidden and the no-data view is shown instead.
        if (comments.isEmpty()) {
            loadMore.footer.setCount(0);
            emptyView.showType(EmptyView.EmptyViewType.NO_DATA);
        } else {
            emptyView.setVisibility(View.GONE);
            loadMore.footer.setCount(1);
            loadMore.footer.setStatus(canLoadMore ? LoadMoreDelegate.STATUS_COMPLETE : LoadMoreDelegate.STATUS_NO_MORE);
        }
        adapter.notifyDataSetChanged();
    }

    /** {"code":0,"data":[comment...]}; null when the answer is not usable. */
    static List<CommentBean> parseComments(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing or non-zero code gives null; a missing "data" array gives an empty list,
            // which shows as no data.
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            List<CommentBean> list = new ArrayList<>();
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                // Entries that are not objects or that JsonUtil cannot turn into a bean are
                // skipped, so 20 entries with one bad one yield 19 and canLoadMore becomes false.
                CommentBean bean = item == null ? null : JsonUtil.fromJson(item.toString(), CommentBean.class);
                if (bean != null) {
                    list.add(bean);
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        // Cancels this page's pending requests so their callbacks do not reach views after
        // destruction.
        HttpClient.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /**
     * The comment rows: author, text, reply count and the like button. The book's id, name and
     * author go with a like into the tracking event (CommentThumbupListener).
     */
    static final class BookCommentListItem extends CommonItem<CommentBean> {
        final Context context;
        final String bookID;
        final String bookName;
        final String bookAuthro;

        /**
         * The context supplies the like colours; the book fields are passed on with each like.
         */
        BookCommentListItem(Context context, String bookID, String bookName, String bookAuthro) {
            super(R.layout.item_topic_comment);
            this.context = context;
            this.bookID = bookID;
            this.bookName = bookName;
            this.bookAuthro = bookAuthro;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, CommentBean comment) {
            if (comment == null) {
                return;
            }
            AccountData user = comment.getUser();
            holder.setText(R.id.tv_name, user == null ? "" : user.getNickName());
            GlideLoader.forView((ImageView) holder.getView(R.id.img_comment_avatar)).loadUrlDefault(user == null ? null : user.getLogo());
            holder.setText(R.id.tv_content, comment.getContent());
            // The expand control and the comment's book block are hidden for every row on this
            // page.
            holder.setVisibility(R.id.tv_expand, View.GONE);
            holder.setVisibility(R.id.ll_comment_book, View.GONE);
            // A reply total of 3 shows "回复 3"; 0 shows "回复".
            holder.setText(R.id.tv_comment_reply, comment.getTotalCount() > 0 ? "回复 " + comment.getTotalCount() : "回复");
            ImageView likeIcon = holder.getView(R.id.img_comment_thumb);
            TextView likeText = holder.getView(R.id.tv_comment_thumb_count);
            // Only the THUMBUP status value counts as liked; every other value shows the not-liked
            // icon and colours.
            boolean liked = comment.getThumbupStatus() == CommentConstants.THUMBUP_STATUS.THUMBUP.value;
            likeIcon.setImageResource(liked ? R.drawable.comment_icon_already_likes : R.drawable.comment_icon_no_likes);
            likeIcon.setColorFilter(context.getResources().getColor(liked ? R.color.icon_thumbup_FF9B00 : R.color.gray_8e9));
            likeText.setTextColor(context.getResources().getColor(liked ? R.color.icon_thumbup_FF9B00 : R.color.color_FF909599));
            likeText.setText(String.valueOf(comment.getThumbupCount()));
            // A new listener on each bind, since holders are reused and it must hold this row's
            // comment and views.
            holder.getView(R.id.ll_comment_thumb).setOnClickListener(new CommentThumbupListener(this, comment, likeIcon, likeText));
        }
    }

    /**
     * Owns the footer under the rows (BookCommentLoadMoreCallback shows its state); a tap on it
     * loads the next page, or retries after an error.
     */
    static final class CommentListCallback {
        final BookCommentListActivity activity;
        final LoadMoreDelegate footer;

        CommentListCallback(BookCommentListActivity activity) {
            this.activity = activity;
            // The footer's state display comes from BookCommentLoadMoreCallback; its tap handler
            // is set in bind.
            this.footer = new LoadMoreDelegate(R.layout.item_topic_add_book_load_more, new BookCommentLoadMoreCallback(this)) {
                @Override
                public void bind(CommentViewHolder holder, int position, int viewType) {
                    super.bind(holder, position, viewType);
                    holder.itemView.setOnClickListener(v -> {
                        // After an error canLoadMore is turned on so the tap retries; in other
                        // states loadMoreData's own checks decide.
                        if (getStatus() == STATUS_ERROR) {
                            CommentListCallback.this.activity.canLoadMore = true;
                        }
                        CommentListCallback.this.activity.loadMoreData();
                    });
                }
            };
        }
    }
}

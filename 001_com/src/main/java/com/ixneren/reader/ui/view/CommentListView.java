/*
 * Builds one comment tab: a FrameLayout stacking the comment ListView, an EmptyView for no
 * network, error or no data, and a write button pinned to the bottom. loadPage sends the start
 * offset, PAGE_SIZE, sort type, topic and user to the comment list API; parseRows turns the body
 * into rows, and showPage hands them to the adapter and picks the empty state. The first page
 * comes from loadOnFirstShow, refresh or onResume, and later pages from onScrollStateChanged. The
 * loading, loaded and reachedEnd flags gate these calls, and the request is tagged with this view
 * so destroy can cancel it.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * All comments of a book, newest first, PAGE_SIZE at a time as the list reaches its end, with a
 * "write a review" button (HotCommentClickListener). The comments come from the comment list API
 * for topic "book_" + bookId.
 */
public class CommentListView extends CommentPageView implements AbsListView.OnScrollListener {
    /**
     * Also the end test: a page shorter than this marks the last one.
     */
    static final int PAGE_SIZE = 20;

    final Activity activity;
    final String bookId;
    final String bookName;
    final String bookAuthor;
    String bookCover = "";
    /**
     * Stays empty for guests; it is sent as userId and shared with the adapter.
     */
    String userId = "";
    String commentSource;

    private final int sortType;
    private final FrameLayout contentView;
    private final ListView listView;
    private final EmptyView emptyView;
    private final BookCommentAdapter adapter;
    /**
     * True while a request is out; both callbacks clear it.
     */
    private boolean loading;
    /**
     * Set once refresh has run, even if that load failed.
     */
    private boolean loaded;
    /**
     * Set when the last page came back shorter than PAGE_SIZE.
     */
    private boolean reachedEnd;

    public CommentListView(Activity activity, String bookId, int index, String bookName, String author) {
        // The default tab, titled "全部", sorted by time.
        this(activity, bookId, index, bookName, author, "全部", CommentConstants.SORT_TYPE.TIME_TYPE.value);
    }

    CommentListView(Activity activity, String bookId, int index, String bookName, String author, String title, int sortType) {
        super(title);
        this.activity = activity;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = author;
        this.sortType = sortType;
        this.commentSource = "book_" + bookId;
        AccountData account = GlobalApp.getInstance().getAccount();
        // Only a positive account id counts as signed in.
        if (account != null && account.getId() > 0) {
            userId = String.valueOf(account.getId());
        }
        contentView = new FrameLayout(activity);
        listView = new ListView(activity);
        listView.setDividerHeight(1);
        adapter = new BookCommentAdapter(activity, bookId, bookName, author);
        adapter.mUserId = userId;
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        contentView.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new EmptyView(activity);
        emptyView.setVisibility(View.GONE);
        // A tap on the empty view retries the first page.
        emptyView.setOnClickListener((View.OnClickListener) v -> refresh());
        contentView.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView writeButton = new TextView(activity);
        writeButton.setText("写书评");
        writeButton.setTextColor(Color.WHITE);
        writeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        writeButton.setGravity(Gravity.CENTER);
        writeButton.setBackgroundColor(Color.parseColor("#F89F20"));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, activity.getResources().getDisplayMetrics());
        writeButton.setOnClickListener(new HotCommentClickListener(this));
        contentView.addView(writeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        // Bottom padding the height of the button, with clipToPadding off, lets the last row
        // scroll clear of the overlaid button. For example, 44dp at density 2 is 88 px.
        listView.setPadding(0, 0, 0, height);
        listView.setClipToPadding(false);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void loadOnFirstShow() {
        // Once a load was tried, showing the page again does not reload it; onResume does.
        if (!loaded) {
            refresh();
        }
    }

    /**
     * Loads the first page again.
     */
    @Override
    public void refresh() {
        // Set before the request, so an offline or failed first load still counts and onResume
        // retries it.
        loaded = true;
        reachedEnd = false;
        loadPage(0);
    }

    /** Back from the editor (or any screen): the list loads again, so a new comment shows. */
    @Override
    public void onResume() {
        // Only after a first load, so a page never shown stays unloaded.
        if (loaded) {
            refresh();
        }
    }

    @Override
    public void destroy() {
        HttpClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void handleMessage(Message message) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when the list is idle, no request is out, the end is not reached, the
        // list is not empty and its last row is visible. For example, with 20 rows and last
        // visible position 19, it calls loadPage(20). An empty list never pages here.
        if (scrollState == SCROLL_STATE_IDLE && !loading && !reachedEnd && adapter.getCount() > 0
                && view.getLastVisiblePosition() >= adapter.getCount() - 1) {
            loadPage(adapter.getCount());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadPage(final int start) {
        if (!DeviceUtils.isOnline()) {
            // Offline, only a first page shows NO_NET. A later page returns silently with its rows
            // kept and loading still false, so the next scroll retries.
            if (start == 0) {
                emptyView.showType(EmptyView.EmptyViewType.NO_NET);
            }
            return;
        }
        loading = true;
        HttpClient.<String>get(UrlManager.ApiEndpoints.commentListUrl().toString())
                .params("topicId", commentSource)
                .params("userId", userId)
                .params("start", String.valueOf(start))
                .params("pageSize", String.valueOf(PAGE_SIZE))
                .params("sort", String.valueOf(sortType))
                .tag(this)
                .execute(new StringEncryptCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading = false;
                        showPage(start, parseRows(response.body()));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loading = false;
                        // A failed later page leaves the rows already shown.
                        if (start == 0) {
                            emptyView.showType(EmptyView.EmptyViewType.NET_ERR);
                        }
                    }
                });
    }

    private void showPage(int start, List<BookCommentAdapter.Row> rows) {
        // Null means the answer could not be used (parseRows failed or the code was not 0).
        if (rows == null) {
            if (start == 0) {
                emptyView.showType(EmptyView.EmptyViewType.NET_ERR);
            }
            return;
        }
        // With PAGE_SIZE 20, a page of 7 rows ends paging, while 20 rows allows another request. A
        // full last page therefore costs one more request that returns 0 rows.
        reachedEnd = rows.size() < PAGE_SIZE;
        // start > 0 tells the adapter this is a later page, not the first.
        adapter.setRows(rows, start > 0);
        // The count is checked after setRows, so an empty later page does not show NO_DATA over
        // rows already listed.
        if (adapter.getCount() == 0) {
            emptyView.showType(EmptyView.EmptyViewType.NO_DATA);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * {"code":0,"data":[comment...]}; null when the answer is not usable.
     */
    static List<BookCommentAdapter.Row> parseRows(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing code reads as -1 and fails the check.
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            List<BookCommentAdapter.Row> rows = new ArrayList<>();
            JSONArray data = json.optJSONArray("data");
            // A missing data array gives an empty list, not null, so showPage shows NO_DATA rather
            // than an error.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // Items that are not objects or fail to parse are skipped one by one; the rest of
                // the page still shows.
                CommentBean bean = JsonUtil.fromJson(item.toString(), CommentBean.class);
                if (bean == null) {
                    continue;
                }
                JSONObject user = item.optJSONObject("user");
                String nickName = user == null ? "" : user.optString("nickName");
                if (TextUtils.isEmpty(nickName)) {
                    // A missing user or an empty nickName falls back to "书友".
                    nickName = "书友";
                }
                rows.add(new BookCommentAdapter.Row(bean, nickName, item.optString("timeText"), item.optString("content")));
            }
            return rows;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Lists every book of one board, loading pages through NewRecommendPresenter and showing them with
 * NewBoardBooksStyle3Adapter. newIntent packs the board id as a string, the board name and the
 * page name; init reads them back, builds the list and starts the first load. load(refresh) calls
 * the presenter's getData, and results arrive through the BoardBookContract.View2 callbacks. books
 * holds everything loaded so far and a refresh replaces it. The loading and isLast flags decide
 * when scrolling to the end fetches another page.
 */
package com.ixneren.reader.index.newboard.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.index.contract.BoardBookContract;
import com.ixneren.mvp.presenter.NewRecommendPresenter;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.adapter.NewBoardBooksStyle3Adapter;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "See more" of a boutique board: every book of the board as rows (detail on tap, "read now" on
 * the button), refreshed by pulling down and paged by scrolling to the end.
 */
public class BoardMoreActivity extends BaseMVPActivity<NewRecommendPresenter> implements BoardBookContract.View2 {

    private static final String TAG = "BoardMoreActivity";
    /**
     * Intent extra keys shared by newIntent and init.
     */
    private static final String EXTRA_BOARD_ID = "boardId";
    private static final String EXTRA_BOARD_NAME = "boardName";
    private static final String EXTRA_PAGE_NAME = "pageName";

    /**
     * Kept as a String because getData takes the board id as text; newIntent converts the int.
     */
    private String boardId;
    private String boardName;
    private String pageName;
    private SwipeRefreshLayout refreshLayout;
    private NewBoardBooksStyle3Adapter adapter;
    /**
     * All books loaded so far; the adapter is handed this same list after each response.
     */
    private final List<BoardBookInfo> books = new ArrayList<>();
    /**
     * Set from the presenter's isLast, by an empty more-page or by emptyData; once true, scrolling
     * no longer loads.
     */
    private boolean isLast;
    /**
     * True from a request until its response or error, so repeated scroll-idle events cannot start
     * a second request.
     */
    private boolean loading;

    public static Intent newIntent(Context context, int boardId, String boardName, String pageName) {
        Intent intent = new Intent(context, BoardMoreActivity.class);
        intent.putExtra(EXTRA_BOARD_ID, String.valueOf(boardId));
        intent.putExtra(EXTRA_BOARD_NAME, boardName);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.act_board_more_layout;
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        boardId = intent.getStringExtra(EXTRA_BOARD_ID);
        boardName = intent.getStringExtra(EXTRA_BOARD_NAME);
        pageName = intent.getStringExtra(EXTRA_PAGE_NAME);

        TextView titleView = findViewById(R.id.tv_board_more_title);
        titleView.setText(TextUtils.isEmpty(boardName) ? "" : boardName);
        findViewById(R.id.tv_board_more_back).setOnClickListener(v -> finish());

        refreshLayout = findViewById(R.id.srl_board_more);
        // Pull-to-refresh reloads with refresh true, which replaces the list in
        // responseBoardBooks.
        refreshLayout.setOnRefreshListener(() -> load(true));

        RecyclerView recyclerView = findViewById(R.id.rv_board_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 15dp of space above every row.
                outRect.top = DeviceUtils.dipToPx(15);
            }
        });
        adapter = new NewBoardBooksStyle3Adapter(this, -1, pageName, "查看更多");
        adapter.setSecondNames(boardName);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Loads the next page only when scrolling stops with the last row visible, no
                // request pending and more pages left; with 20 rows, a last visible position of 19
                // >= 19 triggers load(false).
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && !isLast
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(false);
                }
            }
        });
        EventTracker.getInstance().trackEvent("board_more_page_view", boardName, pageName);
        // The first load shows the loading dialog; later pulls use only the swipe spinner.
        showLoading();
        load(true);
    }

    private void load(boolean refresh) {
        // Offline, no request is made: spinners stop and a toast shows the network message.
        // loading is left unset, so a later scroll or pull can retry.
        if (!DeviceUtils.isOnline()) {
            refreshLayout.setRefreshing(false);
            dismissLoading();
            ToastHelper.showShort(R.string.txt_network_exception);
            return;
        }
        loading = true;
        if (mPresenter != null) {
            // Results come back through responseBoardBooks, responseMoreBoardBooks, errorData,
            // NetWorkError or emptyData.
            mPresenter.getData(refresh, boardId, "", 0);
        }
    }

    @Override
    public void responseBoardBooks(boolean refresh, List<BoardBookInfo> infoList, boolean isLast, boolean showDivider) {
        loading = false;
        this.isLast = isLast;
        refreshLayout.setRefreshing(false);
        dismissLoading();
        // A refresh starts the list over; otherwise the page is appended to what is already
        // loaded.
        if (refresh) {
            books.clear();
        }
        if (infoList != null) {
            books.addAll(infoList);
        }
        adapter.setPosts(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void responseMoreBoardBooks(List<BoardBookInfo> infoList) {
        loading = false;
        // A null or empty more-page marks the end without changing the list.
        if (infoList == null || infoList.isEmpty()) {
            isLast = true;
            return;
        }
        books.addAll(infoList);
        adapter.setPosts(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void errorData(String errReason) {
        loading = false;
        refreshLayout.setRefreshing(false);
        dismissLoading();
        if (!TextUtils.isEmpty(errReason)) {
            ToastHelper.showShort(errReason);
        }
    }

    @Override
    public void NetWorkError() {
        // Routes the network message through errorData, so it also clears loading and stops both
        // spinners.
        errorData(getString(R.string.txt_network_exception));
    }

    @Override
    public void emptyData() {
        // No data means no further pages, so isLast stops scroll loading until a refresh response
        // resets it.
        loading = false;
        isLast = true;
        refreshLayout.setRefreshing(false);
        dismissLoading();
    }
}

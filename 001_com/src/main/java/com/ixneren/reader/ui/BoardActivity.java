/*
 * Shows a grid of board items selected by an integer flag from the launching intent. A title bar
 * holds a search input, and the list sits in a pull-to-refresh container. onCreate reads the flag
 * and derives a page name and page code from it, then gives the list its adapter, layout manager
 * and item decoration. It shows loading and starts a BoardDataLoader, which reports to a callback
 * built around this activity. The activity registers with the SearchManager singleton so the
 * search hint follows the hot word, and unregisters in finish, or in onPause when finishing;
 * onDestroy releases the loader, scroll listener, adapter and decoration subscription.
 */
package com.ixneren.reader.ui;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.search.SearchManager;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.ui.view.widget.TitleInputView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.common.util.StatUtil;
import com.sellaro.iaashow.R;

import deeplink.client.bridge.core.BoardItemHelper;
import data.board.list.helper.BoardDataLoader;

public class BoardActivity extends AnalyticsSupportedActivity implements SearchManager.HotWordListener {

    /**
     * Intent extra key used by both newIntent and onCreate; when the extra is missing, onCreate
     * reads flag 0.
     */
    private static final String EXTRA_FLAG = "flag";
    private static final float SCROLL_THRESHOLD = 280f;
    private RecyclerView boardList;

    protected TitleBarView titleBar;
    private TitleInputView searchInput;

    BoardAdapter adapter;
    BoardDataLoader dataLoader;
    EmptyView emptyView;

    SwipeRefreshLayout refreshLayout;
    View maskView;

    private View backTopView;
    private View topLineView;
    int scrollY = 0;
    float scrollThreshold = SCROLL_THRESHOLD;

    ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    boolean titleTransparent = false;
    boolean loadingShown = false;

    GridLayoutManager layoutManager;
    private BoardItemHelper.Subscription adapterSubscription;
    private String pageCode = "";
    private int flag;
    private String pageName = "";

    /**
     * The listener and callback are built with this activity at field initialization, so they
     * already exist when onCreate registers them with the list and the loader.
     */
    private RecyclerView.OnScrollListener scrollListener = new BoardScrollListener(this);
    private BoardDataLoader.BoardViewCallback loadCallback = new BoardDataCallback(this);

    @Override
    public void finish() {
        if (adapter != null) {
            adapter = null;
        }
        // Pairs with the addHotWordListener call in onCreate, so the singleton stops reporting hot
        // words to a finishing activity.
        SearchManager.getInstance().removeHotWordListener(this);
        super.finish();
    }

    @Override
    public String getPageId() {
        // For flag 2 this gives "BoardActivity.2." plus the identity hash, so two open instances
        // with the same flag still get different ids; the adapter receives this id at creation.
        return "BoardActivity." + flag + "." + this.hashCode();
    }

    @Override
    protected String getPtf() {
        // Only the switch in onCreate assigns pageCode, so it stays empty for flag 0 or any flag
        // outside 1 to 5.
        return pageCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_board_layout);
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        topLineView = findViewById(R.id.view_line_list_top);
        // The input is built in code and set as the title bar's center view, and its hint starts
        // from the current hot word.
        searchInput = new TitleInputView(this, false);
        searchInput.setHintWord(SearchManager.getInstance().getHotWord(), true);
        titleBar.setCenterView(searchInput, false, false);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setBackgroundColor(getResources().getColor(com.example.kwad.R.color.white));
        titleBar.setOnTitleBarClickListener(new BoardTitleBarListener(this));
        // The flag picks pageName: 0 boutique_page, 1 boy_channel, 2 girl_channel, 3
        // publishing_channel, 4 new_book_channel, 5 complete_channel. Any other value leaves
        // pageName empty, and the view event is still tracked with that empty name.
        flag = getIntent().getIntExtra(EXTRA_FLAG, 0);
        if (flag == 0) {
            pageName = "boutique_page";
        } else if (flag == 1) {
            pageName = "boy_channel";
        } else if (flag == 2) {
            pageName = "girl_channel";
        } else if (flag == 3) {
            pageName = "publishing_channel";
        } else if (flag == 4) {
            pageName = "new_book_channel";
        } else if (flag == 5) {
            pageName = "complete_channel";
        }
        EventTracker.getInstance().trackEvent("boutiqueSecondPageView", pageName);
        searchInput.setmFrom(pageName);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.board_refresh_layout);
        refreshLayout.setColorSchemeResources(com.example.kwad.R.color.mfszs);
        refreshLayout.setOnRefreshListener(new BoardRefreshListener(this));

        // The adapter takes the flag and getPageId(), which itself uses the flag, so the flag must
        // be read before this line.
        adapter = new BoardAdapter(this, new BoardItemClickListener(this), flag, getPageId());
        boardList = (RecyclerView) findViewById(R.id.board_list_view);
        maskView = findViewById(com.example.kwad.R.id.view_mask);
        backTopView = findViewById(R.id.view_top_back);

        // The layout manager and the decoration both come from BoardItemHelper set up with this
        // adapter; the subscription is cast to an ItemDecoration and kept so onDestroy can release
        // it.
        layoutManager = BoardItemHelper.createLayoutManager(this, adapter);
        boardList.setLayoutManager(layoutManager);
        adapterSubscription = BoardItemHelper.createItemHelper(adapter);
        boardList.addItemDecoration((RecyclerView.ItemDecoration) adapterSubscription);
        boardList.setAdapter(adapter);
        boardList.addOnScrollListener(scrollListener);

        emptyView = (EmptyView) findViewById(R.id.board_no_data_view);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new BoardEmptyViewListener(this));

        SearchManager.getInstance().addHotWordListener(this);

        // Loading is shown before load() starts; loadCallback, built with this activity, receives
        // what the loader produces.
        showLoading();
        dataLoader = new BoardDataLoader(flag, loadCallback);
        dataLoader.load();
        // Sets the code that getPtf returns and records a statistics event with it; for example,
        // flag 1 sets "2023" and tracks "2023", while flag 0 sets nothing and tracks nothing here.
        switch (flag) {
            case 0:
                break;
            case 1:
                pageCode = "2023";
                StatisticsManager.getInstance().trackEvent("2023", "");
                break;
            case 2:
                pageCode = "2024";
                StatisticsManager.getInstance().trackEvent("2024", "");
                break;
            case 3:
                pageCode = "2034";
                StatisticsManager.getInstance().trackEvent("2034", "");
                break;
            case 4:
                pageCode = "2035";
                StatisticsManager.getInstance().trackEvent("2035", "");
                break;
            case 5:
                pageCode = "2036";
                StatisticsManager.getInstance().trackEvent("2036", "");
                break;
        }
        initSuspension();
        maskView.setBackgroundColor(getResources().getColor(R.color.flash_background));
        StatUtil.record(this, 0, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is released and its reference cleared before the list and adapter are torn
        // down.
        if (dataLoader != null) {
            dataLoader.release();
            dataLoader = null;
        }
        // boardList is assigned in onCreate, so this call expects onCreate to have run.
        boardList.removeOnScrollListener(scrollListener);
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        if (adapterSubscription != null) {
            adapterSubscription.release();
            adapterSubscription = null;
        }
    }


    @Override
    public void onHotWordChanged(String hotWord) {
        // titleBar and searchInput are assigned together in onCreate, so a non-null titleBar means
        // searchInput is ready for the new hint.
        if (titleBar != null) {
            searchInput.setHintWord(hotWord, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When finishing, the listener is dropped here as finish() does; otherwise the adapter is
        // paused, and onResume resumes it.
        if (isFinishing()) {
            if (adapter != null) {
                adapter = null;
            }
            SearchManager.getInstance().removeHotWordListener(this);
        } else {
            if (adapter != null) {
                adapter.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }

    /**
     * Builds the launch intent; the flag decides what onCreate loads, which page name it tracks
     * and which page code it sets.
     */
    public static Intent newIntent(Context context, int flag) {
        Intent intent = new Intent(context, BoardActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        return intent;
    }

}

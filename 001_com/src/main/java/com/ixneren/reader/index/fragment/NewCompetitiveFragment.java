/*
 * Pages through the boards of one tag. load asks the presenter for a page, and responseData keeps
 * the boards whose style is in range, replacing the list on page 1 and appending on later pages.
 * The scroll listener asks for the next page once the list is idle with its last item on screen.
 * The loading and noMore flags keep a second request from starting and stop paging after
 * responseNoMore; a pull-down or a tap on the empty view resets both through load(true). Empty,
 * offline and error answers all end in showEmpty, which shows the empty view only while no boards
 * are listed.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.ixneren.mvp.presenter.NewBoardPresenter;
import com.ixneren.reader.index.entity.BookListBean;
import com.ixneren.reader.index.newboard.adapter.BoardMultiTypeAdapter;
import com.ixneren.reader.index.newboard.adapter.CategoryRankViewBinder;
import com.ixneren.reader.index.newboard.adapter.HotLabelViewBinder;
import com.ixneren.reader.index.newboard.adapter.HotRankViewBinder;
import com.ixneren.reader.index.newboard.adapter.HotTagsViewBinder;
import com.ixneren.reader.index.newboard.adapter.ListenVeritalSingleBookViewBinder;
import com.ixneren.reader.index.newboard.adapter.OneMulityThreeViewBinder;
import com.ixneren.reader.index.newboard.adapter.OnePlusThreeViewBinder;
import com.ixneren.reader.index.newboard.adapter.ThroughOnePlusThreeViewBinder;
import com.ixneren.reader.index.newboard.adapter.ThroughTwoMulityFourViewBinder;
import com.ixneren.reader.index.newboard.adapter.ThroughTwoMulityThreeViewBinder;
import com.ixneren.reader.index.newboard.adapter.ThroughVeritalSingleBookViewBinder;
import com.ixneren.reader.index.newboard.adapter.TopImageTagViewBinder;
import com.ixneren.reader.index.newboard.adapter.TopicBannerViewBinder;
import com.ixneren.reader.index.newboard.adapter.TwoMulityThreeViewBinder;
import com.ixneren.reader.index.newboard.adapter.VeritalSingleBookViewBinder;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

import app.index.contract.NewBoardContract;
import me.drakeet.multitype.ItemViewBinder;

/**
 * A boards page of the boutique tab (every tag type but the rankings, must-read and plaza
 * pages): the boards of the tag, one binder per board style, paged by scrolling to the end and
 * refreshed by pulling down. Arguments (set by CompetitiveAllFragment): channel, tagId, tagType,
 * tagPlace, showTitle, tagName, openTheme, themeImages, themeBgColor and margrinTop.
 */
public class NewCompetitiveFragment extends BaseMVPFragment<NewBoardPresenter> implements NewBoardContract.View2 {

    /**
     * Board styles as the server sends them; a style is the 1-based index of its binder in
     * createBinders. Boards of another style are left out.
     */
    static final int STYLE_TOP_IMAGE_TAG = 1;
    /**
     * Styles 1 to 15 are kept; 15 is also the number of binders createBinders returns.
     */
    static final int STYLE_COUNT = 15;

    private int channel;
    private int tagId;
    private int tagType;
    private int tagPlace;
    private String tagName;
    private boolean openTheme;
    private String themeBgColor;

    private SwipeRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private LinearLayoutManager layoutManager;
    private BoardMultiTypeAdapter adapter;
    private final List<NewBoardBaseInfo> boards = new ArrayList<>();
    /**
     * Number of the page the next request asks for; it starts at 1, a refresh resets it, and each
     * responseData raises it.
     */
    private int pageNo = 1;
    /**
     * True from a request until its answer, an empty state or responseNoMore; the scroll listener
     * asks for nothing in the meantime.
     */
    private boolean loading;
    /**
     * Set by responseNoMore; only a refresh clears it.
     */
    private boolean noMore;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_new_competitive;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public NewBoardPresenter onCreatePresenter() {
        return new NewBoardPresenter();
    }

    @Override
    protected void init(Bundle saveInstance) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing channel reads as -1; the other ints default to 0, the strings to null and
            // openTheme to false.
            channel = bundle.getInt("channel", -1);
            tagId = bundle.getInt("tagId");
            tagType = bundle.getInt("tagType");
            tagPlace = bundle.getInt("tagPlace");
            tagName = bundle.getString("tagName");
            openTheme = bundle.getBoolean("openTheme");
            themeBgColor = bundle.getString("themeBgColor");
        }
    }

    @Override
    protected void initView() {
        // initView can run again on a kept fragment; once the adapter exists, the earlier views
        // and listeners stay and no new load starts.
        if (adapter != null) {
            // the kept view is already set up
            return;
        }
        Bundle bundle = getArguments();
        int marginTop = bundle == null ? 0 : bundle.getInt("margrinTop", 0);
        mRootView.setPadding(0, marginTop, 0, 0);
        // The theme color is used only when the theme is on and a color is given; a string that
        // Color.parseColor cannot read is logged and the default background stays.
        if (openTheme && !TextUtils.isEmpty(themeBgColor)) {
            try {
                mRootView.setBackgroundColor(Color.parseColor(themeBgColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        refreshLayout = findViewById(R.id.srl_new_competitive);
        emptyView = findViewById(R.id.new_competitive_empty_view);
        RecyclerView recyclerView = findViewById(R.id.rv_new_competitive);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BoardMultiTypeAdapter();
        registerBinders(adapter);
        adapter.setItems(boards);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // The next page is loaded only when scrolling has stopped, no request is pending,
                // the end has not been reached and the last item is on screen; for example, with
                // 10 items, position 9 being visible triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && !noMore
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(() -> load(true));
        // The cast picks the empty view's own listener type, so any tap reloads from page 1.
        emptyView.setOnClickListener((EmptyView.OnEmptyViewClickListener) type -> load(true));
        EventTracker.getInstance().trackEvent("boutique_page_view", tagName);
        load(true);
    }

    /**
     * All boards are NewBoardBaseInfo; the board's style picks the binder.
     */
    private void registerBinders(BoardMultiTypeAdapter multiTypeAdapter) {
        // The binders get the tag name, or "精选" when it is empty.
        String pageName = TextUtils.isEmpty(tagName) ? "精选" : tagName;
        ItemViewBinder<NewBoardBaseInfo, ?>[] binders = createBinders(pageName);
        // The linker maps a style to a binder index: style 1 gives 0 (TopImageTagViewBinder) and
        // style 15 gives 14 (ListenVeritalSingleBookViewBinder); responseData drops all other
        // styles, so the index stays in range.
        multiTypeAdapter.register(NewBoardBaseInfo.class).to(binders)
                .withLinker((position, info) -> info.getStyle() - STYLE_TOP_IMAGE_TAG);
    }

    @SuppressWarnings("unchecked")
    private ItemViewBinder<NewBoardBaseInfo, ?>[] createBinders(String pageName) {
        // The order of this array is the style order: moving a binder changes which style it
        // draws.
        return new ItemViewBinder[]{
                new TopImageTagViewBinder(getActivity(), channel, pageName),
                new TopicBannerViewBinder(getActivity(), channel, pageName),
                new OnePlusThreeViewBinder(getActivity(), channel, pageName),
                new OneMulityThreeViewBinder(getActivity(), channel, pageName),
                new TwoMulityThreeViewBinder(getActivity(), channel, pageName),
                new VeritalSingleBookViewBinder(getActivity(), channel, pageName),
                new HotLabelViewBinder(getActivity(), channel, pageName),
                new HotRankViewBinder(getActivity(), channel, pageName),
                new HotTagsViewBinder(getActivity(), channel, pageName),
                new CategoryRankViewBinder(getActivity(), channel, pageName),
                new ThroughOnePlusThreeViewBinder(getActivity(), channel, pageName),
                new ThroughTwoMulityThreeViewBinder(getActivity(), channel, pageName),
                new ThroughTwoMulityFourViewBinder(getActivity(), channel, pageName),
                new ThroughVeritalSingleBookViewBinder(getActivity(), channel, pageName),
                new ListenVeritalSingleBookViewBinder(getActivity(), channel, pageName)};
    }

    private void load(boolean refresh) {
        if (mPresenter == null) {
            return;
        }
        // When offline, no request is sent; the no-network empty view shows instead, and showEmpty
        // leaves loading false.
        if (!DeviceUtils.isOnline()) {
            NetWorkError();
            return;
        }
        if (refresh) {
            // A refresh starts again at page 1 and allows paging again.
            pageNo = 1;
            noMore = false;
        }
        loading = true;
        // The request also carries the id of the last listed board, or 0 on a refresh or when the
        // list is empty; for example, a list ending with board id 57, with pageNo 2, sends 57 and
        // page 2.
        int nextPageId = refresh || boards.isEmpty() ? 0 : boards.get(boards.size() - 1).getId();
        mPresenter.getNewBoardData(tagType, tagPlace, nextPageId, 0, pageNo);
    }

    @Override
    public void responseData(List<NewBoardBaseInfo> infos) {
        if (adapter == null) {
            return;
        }
        loading = false;
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        // pageNo is still the page that was just asked for: page 1 replaces the list, and later
        // pages are appended to it.
        if (pageNo == 1) {
            boards.clear();
        }
        if (infos != null) {
            for (NewBoardBaseInfo info : infos) {
                // Null boards and styles outside 1 to 15 are skipped, so the linker never gets an
                // index without a binder.
                if (info != null && info.getStyle() >= STYLE_TOP_IMAGE_TAG && info.getStyle() <= STYLE_COUNT) {
                    boards.add(info);
                }
            }
        }
        // Raised even when no board was kept, so the next request asks for the following page.
        pageNo++;
        // The adapter holds this same boards list (set in initView), so notifying it is enough.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void responseNoMore() {
        // Stops paging until the next pull-down or tap on the empty view.
        loading = false;
        noMore = true;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void responseShowEmpty() {
        showEmpty(EmptyView.EmptyViewType.NO_DATA);
    }

    @Override
    public void NetWorkError() {
        showEmpty(EmptyView.EmptyViewType.NO_NET);
    }

    @Override
    public void errorData(String msg) {
        // The message is not shown; every error gives the net-error empty view.
        showEmpty(EmptyView.EmptyViewType.NET_ERR);
    }

    /**
     * The book list under the boards is not shown on this page.
     */
    @Override
    public void responseBottomData(BookListBean bean) {
    }

    @Override
    public void responseBottomError(String err) {
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void showEmpty(EmptyView.EmptyViewType type) {
        loading = false;
        // Before initView has run there is no view to change, but loading has already been cleared
        // above.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // boards already shown stay; the empty view only replaces an empty page
        if (boards.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showType(type);
        }
    }

    @Override
    protected String getPageId() {
        return "NewCompetitiveFragment";
    }
}

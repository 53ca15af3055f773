/*
 * Fetches the ranking classifications through BookRankingsManager and builds one pager page per
 * classification. The fragment registers classificationCallback in onCreate and removes it in
 * onDestroy. initView sets up the title bar, pager, refresh layout and panel, then asks for the
 * classifications. The first successful answer builds the titles and child pages, and later
 * answers only refresh the page being shown. Child pages report back through childLoadListener and
 * the package fields dataLoaded, emptyState and childFragment. Choosing from the panel or swiping
 * the pager both go through BookRankingsTitleClassificationListener.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.index.adapter.TitleClassificationAdapter;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import data.core.book.controller.BookRankingsManager;

/**
 * The rankings page (client://ranking): one page per ranking classification (男生, 女生, ...), each
 * a BookRankingsChildFragment with the rankings on the left and the chosen ranking's books. The
 * title opens the classification panel. Arguments: "currentBookRankType" the classification and
 * "rankClassifyType" the ranking shown first.
 */
public class BookRankingsFragment extends BaseMainPageFragment {

    View loadingView;
    ViewPager viewPager;
    TitleClassificationAdapter classificationView;
    /**
     * Filled only once, in showClassifications. Once it is non-empty, later answers do not rebuild
     * the pages.
     */
    final List<Fragment> childFragments = new ArrayList<>();
    /**
     * The page being shown. A child compares itself with this before changing the refresh layout.
     */
    BookRankingsChildFragment childFragment;
    String selectedTitle;
    /** Whether the shown ranking has answered, and whether it answered no books. */
    boolean dataLoaded;
    boolean emptyState;
    /**
     * Has the same index order as childFragments, because both are appended in the same loop.
     */
    private final List<String> titles = new ArrayList<>();
    private TitleBarView titleBar;
    private SwipeRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private RecyclerView classificationPanel;

    private final BookRankingsManager.RankingListCallback classificationCallback = new BookRankingsManager.RankingListCallback() {
        @Override
        public void onClassificationsLoaded(boolean success) {
            showClassifications(success);
        }
    };

    /** Loading state of the child pages: the refresh spinner follows it. */
    final BookStoreChildFragment.FragmentLoadListener childLoadListener = new BookStoreChildFragment.FragmentLoadListener() {
        @Override
        public void onLoadStart() {
            // Stays false until the child's onDataLoaded sets it true again.
            dataLoaded = false;
        }

        @Override
        public void onLoadError() {
            // An error only stops the spinner, the same as finishing.
            onLoadFinish();
        }

        @Override
        public void onLoadFinish() {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_book_rankings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookRankingsManager.getInstance().addCallback(classificationCallback);
    }

    @Override
    public void onDestroy() {
        BookRankingsManager.getInstance().removeCallback(classificationCallback);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        if (viewPager != null) {
            // the kept view is already set up
            return;
        }
        titleBar = findViewById(R.id.book_rankings_title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle("排行榜");
        titleBar.setOnTitleBarClickListener(new BookRankingsTitleBarListener(this));
        // The title toggles the panel. The panel does not open while there are no titles.
        titleBar.getmTitleView().setOnClickListener(v -> {
            if (classificationPanel.getVisibility() == View.VISIBLE) {
                hideClassificationPanel();
            } else if (!titles.isEmpty()) {
                classificationPanel.setVisibility(View.VISIBLE);
            }
        });
        loadingView = findViewById(R.id.book_rankings_loading);
        viewPager = findViewById(R.id.book_rankings_pager);
        refreshLayout = findViewById(R.id.book_rankings_refresh);
        refreshLayout.setOnRefreshListener(new BookRankingsRefreshListener(this));
        emptyView = findViewById(R.id.book_rankings_empty_view);
        emptyView.setOnClickListener(new BookRankingsEmptyViewListener(this));
        classificationPanel = findViewById(R.id.book_rankings_classification);
        classificationPanel.setLayoutManager(new LinearLayoutManager(getActivity()));
        classificationView = new TitleClassificationAdapter();
        classificationView.setOnTitleSelectedListener(new BookRankingsTitleClassificationListener(this));
        classificationPanel.setAdapter(classificationView);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping to the page that is already selected changes nothing, and the bounds
                // check skips positions past the titles.
                if (position < titles.size() && !titles.get(position).equals(selectedTitle)) {
                    new BookRankingsTitleClassificationListener(BookRankingsFragment.this).onTitleSelected(titles.get(position));
                }
            }
        });
        showLoading();
        // Sends the request. The answer comes back through classificationCallback to
        // showClassifications.
        BookRankingsManager.getInstance().loadClassifications(true);
    }

    /** Shows the loading view until the classifications answer. */
    @Override
    public void showLoading() {
        // Before initView the views are null and nothing is shown. The host activity's loading
        // view is not used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    final void showClassifications(boolean success) {
        // An answer that arrives before the view is bound is ignored.
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        Map<Long, String> groups = BookRankingsManager.getInstance().getTitles();
        // Example: offline gives NO_NET, an empty but successful answer gives NO_DATA, and a
        // failure while online gives NET_ERR.
        if (!success || groups.isEmpty()) {
            emptyState = true;
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showType(!DeviceUtils.isOnline() ? EmptyView.EmptyViewType.NO_NET
                    : success ? EmptyView.EmptyViewType.NO_DATA : EmptyView.EmptyViewType.NET_ERR);
            return;
        }
        emptyView.setVisibility(View.GONE);
        if (!childFragments.isEmpty()) {
            // the pages stay; the one shown loads its ranking again
            if (childFragment != null) {
                childFragment.refresh();
            }
            return;
        }
        Bundle args = getArguments();
        String wantedTitle = args == null ? null : args.getString("currentBookRankType");
        String wantedRanking = args == null ? null : args.getString("rankClassifyType");
        // The page order follows the iteration order of the map that getTitles returns.
        for (Map.Entry<Long, String> group : groups.entrySet()) {
            titles.add(group.getValue());
            childFragments.add(BookRankingsChildFragment.newInstance(group.getKey(), wantedRanking));
        }
        // A classification that is missing or null falls back to the first title.
        selectedTitle = titles.contains(wantedTitle) ? wantedTitle : titles.get(0);
        classificationView.setTitles(titles);
        classificationView.setSelected(selectedTitle);
        // This index fits childFragments too, since both lists are filled together.
        int selected = titles.indexOf(selectedTitle);
        childFragment = (BookRankingsChildFragment) childFragments.get(selected);
        // The child fragment manager makes the pages children of this fragment, which is what the
        // children check through getParentFragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return childFragments.get(position);
            }

            @Override
            public int getCount() {
                return childFragments.size();
            }
        });
        // If this fires onPageSelected, the page's title already equals selectedTitle, so the
        // listener does nothing.
        viewPager.setCurrentItem(selected, false);
        onClassificationChanged();
    }

    final void setRefreshLayoutEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /** The classification shown changed: the title names it. */
    final void onClassificationChanged() {
        // Example: the selected title 男生 shows as "男生排行榜 ▾".
        titleBar.setTitle(selectedTitle + "排行榜 ▾");
        // Each change of the shown classification is tracked, with its title.
        EventTracker.getInstance().trackEvent("RankingListPageView", selectedTitle);
    }

    final void hideClassificationPanel() {
        if (classificationPanel != null) {
            classificationPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageId() {
        return "BookRankingsFragment";
    }
}

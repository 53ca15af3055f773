/*
 * Shows ranking boards as a row of text tabs above a pager, with one vertical list page per board
 * group. `setData` walks the groups and, for each index, creates or reuses a tab in the indicator
 * and a `RecyclerView` page stored in `pageViews`. The pager adapter reads that same map, so a
 * page exists exactly when its index has an entry. `highlightTab` styles the chosen tab and
 * records its text in `currentTitle`, which the more button later splits into query parameters for
 * the ranking deep link.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BookBoardGroupInfo;
import com.ixneren.reader.index.entity.BookBoardInfo;
import com.ixneren.reader.index.entity.TopicInfo;
import com.ixneren.reader.index.view.AdjustHeightViewPager;
import com.ixneren.reader.index.view.IndicatorView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import deeplink.client.bridge.core.BoardItemHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor chain must finish (inflate, then create `pageViews`, then `initViews`) before
 * `setData` is called, because both the pager adapter and the tab lookups depend on those views
 * and that map.
 */
public class SearchBoardLayout extends ConstraintLayout implements View.OnClickListener {

    private TextView moreButton;
    AdjustHeightViewPager boardPager;
    private SearchViewPagerAdapter pagerAdapter;

    private IndicatorView boardIndicator;
    private List<BookBoardGroupInfo> groups;
    /**
     * Set on the first non-empty `setData` call, so later refreshes keep whatever tab the user has
     * moved to.
     */
    private boolean defaultTabSelected = false;
    /**
     * Text of the last highlighted tab; stays null until `highlightTab` runs, and the more button
     * does nothing while it is empty.
     */
    private String currentTitle;

    private int tabMarginLeft;
    private int tabMarginVertical;
    private int unselectedTextSize;
    private int selectedTextSize;

    public SearchBoardLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Restyles every child of the indicator, assuming each child is a `TextView`. The selected tab
     * is bold, uses the accent colour, is 16 sp and gets the cursor drawable. All other tabs are
     * normal weight, grey, 14 sp and have their drawables cleared.
     */
    final void highlightTab(int index) {
        for (int i = 0; i < boardIndicator.getChildCount(); i++) {
            TextView tab = (TextView) boardIndicator.getChildAt(i);
            if (i == index) {
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab.setTextColor(getContext().getResources().getColor(com.example.kwad.R.color.mfszs));
                tab.setTextSize(selectedTextSize);
                setTabCursor(tab, R.drawable.rv411_book_category_cursor);
                currentTitle = tab.getText().toString();
            } else {
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tab.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                tab.setTextSize(unselectedTextSize);
                tab.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private Map<Integer, View> pageViews;

    private void initViews() {
        boardIndicator = findViewById(R.id.indicator_board_title);
        moreButton = findViewById(R.id.tv_board_more);
        boardPager = findViewById(R.id.vp_board);
        moreButton.setOnClickListener(this);
        // The adapter keeps a reference to this same map, so pages that `bindGroupPage` adds later
        // count toward the pager after `notifyDataSetChanged`.
        pagerAdapter = new SearchViewPagerAdapter(pageViews);
        boardPager.setAdapter(pagerAdapter);
        boardPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_board_more) {
            // Titles of three characters or fewer are ignored. For a title "ABCDE", the type is
            // "AB" and the classify type is "CDE".
            if (!TextUtils.isEmpty(currentTitle) && currentTitle.length() > 3) {
                String type = currentTitle.substring(0, 2);
                String classifyType = currentTitle.substring(2, currentTitle.length());
                BoardItemHelper.openUrl(getContext(), "client://ranking?currentBookRankType=" + type + "&rankClassifyType=" + classifyType + "&from=搜索-搜索排行");
                EventTracker.getInstance().trackEvent("RecommendedPositonClick", "", "", "搜索排行", "搜索-搜索排行", "搜索页", "");
            }
        }
        // This runs for every click, not only for the more button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setData(List<BookBoardGroupInfo> groups) {
        // An empty or null list keeps the existing tabs and pages unchanged.
        if (groups == null || groups.isEmpty()) return;
        this.groups = groups;
        for (int i = 0; i < this.groups.size(); i++) {
            BookBoardGroupInfo group = this.groups.get(i);
            if (group != null) {
                // The group's list index is used as both the tab position and the page key, so a
                // null group leaves that index without a tab or page.
                addTab(group.getName(), i);
                bindGroupPage(group.getBooks(),
                        group.getTopics(), group.getType(), i);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        if (!defaultTabSelected && this.groups != null && !this.groups.isEmpty()) {
            defaultTabSelected = true;
            int curPos = 0;
            // A hobby code of 0 opens on the second tab (index 1); any other code opens on the
            // first tab.
            if (GlobalApp.getInstance().getUserHobbyCode() == 0) {
                curPos = 1;
            }
            boardPager.setCurrentItem(curPos);
            highlightTab(curPos);
        }
    }

    public SearchBoardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBoardLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_board_layout, this, true);
        tabMarginLeft = DeviceUtils.dip2px(29);
        tabMarginVertical = DeviceUtils.dip2px(10);
        unselectedTextSize = 14;
        selectedTextSize = 16;
        pageViews = new HashMap<>();
        initViews();
    }

    /**
     * Creates the page for `index` the first time and only swaps the adapter data afterwards. Type
     * 1 gets a book adapter and type 2 a topic adapter; any other type gets a list with no
     * adapter. On reuse, the cast assumes the stored adapter matches `type`.
     */
    private void bindGroupPage(List<BookBoardInfo> groupData, List<TopicInfo> topicData, int type, int index) {
        View view = pageViews.get(index);
        if (view == null) {
            RecyclerView terminal = new RecyclerView(getContext());
            switch (type) {
                case 1:
                    terminal.setAdapter(new SearchBookBoardAdapter(getContext(), groupData));
                    break;
                case 2:
                    terminal.setAdapter(new SearchTopicAdapter(getContext(), topicData));
                    break;
            }
            terminal.setLayoutManager(new LinearLayoutManager(getContext()));
            pageViews.put(index, terminal);
        } else {
            RecyclerView terminal = (RecyclerView) view;
            switch (type) {
                case 1:
                    ((SearchBookBoardAdapter) terminal.getAdapter()).setData(groupData);
                    break;
                case 2:
                    ((SearchTopicAdapter) terminal.getAdapter()).setData(topicData);
                    break;
            }
        }
    }

    public void addTab(String categoryName, int position) {
        // Tabs are looked up by position, so calling `setData` again reuses the existing
        // `TextView` instead of appending duplicates.
        View tabView = boardIndicator.getChildAt(position);
        TextView tab;
        if (tabView == null) {
            tab = new TextView(getContext());
            tab.setTextSize(14f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first tab has no left gap; each following tab is spaced `tabMarginLeft`
            // from the one before it.
            lp.leftMargin = position == 0 ? 0 : tabMarginLeft;
            lp.topMargin = lp.bottomMargin = tabMarginVertical;
            boardIndicator.addTabView(tab, lp);
        } else {
            tab = (TextView) tabView;
        }
        tab.setText(categoryName);
        // The listener is replaced on every call so it always carries the current position.
        tab.setOnClickListener(new TabClickListener(this, position));
    }

    private void setTabCursor(TextView textView, @DrawableRes int resId) {
        Drawable cursor = getContext().getResources().getDrawable(resId);
        // `setCompoundDrawables` draws with the drawable's own bounds, so the bounds must be set
        // first or the cursor would not appear.
        cursor.setBounds(0, 0, cursor.getMinimumWidth(),
                cursor.getMinimumHeight());
        textView.setCompoundDrawables(null, null, null, cursor);
    }

    /**
     * Pages are never created here; they are only taken from and returned to the shared
     * `pageViews` map.
     */
    public class SearchViewPagerAdapter extends PagerAdapter {

        Map<Integer, View> pageViews;

        public SearchViewPagerAdapter(Map<Integer, View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = pageViews.get(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // `instantiateItem` returns the page view itself, so comparing by identity is enough.
            return view == o;
        }
    }
}

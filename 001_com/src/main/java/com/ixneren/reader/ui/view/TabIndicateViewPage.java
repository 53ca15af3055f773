package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a ViewPager of CommentPageViews: the tab texts are the page titles, the
 * selected tab is highlighted, a tap on a tab scrolls there. On every page change the old page is
 * paused, the listener told, the new page loaded if it never was (loadOnFirstShow), and all pages get a
 * MSG_PAGE_SELECTED message with the index in arg1.
 */
public class TabIndicateViewPage extends LinearLayout {
    public static final int MSG_PAGE_SELECTED = 1;

    private static final int COLOR_SELECTED = Color.parseColor("#F89F20");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    public interface TabPageChangeListener {
        void onTabChanged(int index);
    }

    ViewPager viewPager;
    List<CommentPageView> messageReceivers;
    private final LinearLayout tabRow;
    private final List<TextView> tabs = new ArrayList<>();
    private final ViewPageHandler handler;
    private TabPageChangeListener listener;
    private int currentIndex;

    public TabIndicateViewPage(Context context) {
        this(context, null);
    }

    public TabIndicateViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        handler = new ViewPageHandler(this, Looper.getMainLooper());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnTabPageChangeListener(TabPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows these pages, one tab each, starting on the first.
     */
    public void setViews(List<CommentPageView> views) {
        messageReceivers = views;
        tabRow.removeAllViews();
        tabs.clear();
        for (int i = 0; i < views.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(views.get(i).getTitle());
            tab.setOnClickListener(new TabClickListener(this, i));
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        viewPager.setAdapter(new PageAdapter(views));
        currentIndex = -1;
        if (!views.isEmpty()) {
            viewPager.setCurrentItem(0, false);
            selectPage(0);
        }
    }

    /**
     * The page shown now, or null without pages.
     */
    public CommentPageView getCurrView() {
        if (messageReceivers == null || currentIndex < 0 || currentIndex >= messageReceivers.size()) {
            return null;
        }
        return messageReceivers.get(currentIndex);
    }

    private void selectPage(int index) {
        if (index == currentIndex) {
            return;
        }
        CommentPageView old = getCurrView();
        if (old != null) {
            old.onPause();
        }
        currentIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        if (listener != null) {
            listener.onTabChanged(index);
        }
        CommentPageView page = getCurrView();
        if (page != null) {
            page.loadOnFirstShow();
        }
        handler.sendMessage(handler.obtainMessage(MSG_PAGE_SELECTED, index, 0));
    }

    private static class PageAdapter extends PagerAdapter {
        private final List<CommentPageView> pages;

        PageAdapter(List<CommentPageView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View content = pages.get(position).getContentView();
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            container.addView(content);
            return content;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).getTitle();
        }
    }
}

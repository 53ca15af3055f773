package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.util.image.GlideLoader;
import com.ixneren.reader.index.entity.BillBoardBookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The top recommendation banner of the shelf: one cover per page, scrolling back and forth on its
 * own every SCROLL_INTERVAL_MS (AutoScrollTask) while attached; a tap on a book opens its detail
 * page (BannerItemClickListener).
 */
public class TopicBannerView extends FrameLayout {
    private static final long SCROLL_INTERVAL_MS = 3000;

    /**
     * One banner page and what it shows.
     */
    static class BannerEntry {
        final TopicBannerView outer;
        final Object data;

        BannerEntry(TopicBannerView outer, Object data) {
            this.outer = outer;
            this.data = data;
        }
    }

    Activity activity;
    final List<BannerEntry> bannerItems = new ArrayList<>();
    final ViewPager viewPager;
    boolean scrollingBack;
    private final Runnable autoScroll = new Runnable() {
        private final AutoScrollTask task = new AutoScrollTask(TopicBannerView.this);

        @Override
        public void run() {
            task.run();
            postDelayed(this, SCROLL_INTERVAL_MS);
        }
    };

    public TopicBannerView(Context context) {
        this(context, null);
    }

    public TopicBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows these books (BillBoardBookInfo), from the first.
     */
    public void setBooks(List<BillBoardBookInfo> books) {
        bannerItems.clear();
        if (books != null) {
            for (BillBoardBookInfo book : books) {
                bannerItems.add(new BannerEntry(this, book));
            }
        }
        scrollingBack = false;
        viewPager.setAdapter(new BannerAdapter());
        setVisibility(bannerItems.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, SCROLL_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bannerItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BannerEntry entry = bannerItems.get(position);
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (entry.data instanceof BillBoardBookInfo) {
                GlideLoader.forView(cover).loadUrlDefault(((BillBoardBookInfo) entry.data).getCover());
            }
            cover.setOnClickListener(new BannerItemClickListener(entry, TopicBannerView.this));
            container.addView(cover);
            return cover;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

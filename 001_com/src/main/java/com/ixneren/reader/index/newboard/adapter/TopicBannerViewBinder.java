/*
 * Pages through banner pictures in a ViewPager and advances them on a timer. Each ViewHolder owns
 * the banner list, the page count and one auto-scroll Runnable, and its BannerAdapter reads that
 * same list. Binding refills the list, refreshes the pager, jumps to page 0 and schedules the
 * timer. Every page change reschedules the timer; detaching from the window cancels it and
 * attaching restarts it. A tap on a picture records a click event and hands the banner's action to
 * BoardItemHelper.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.EventTracker;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.List;

import deeplink.client.bridge.core.BoardItemHelper;

/**
 * Banner board: pictures that page on by themselves every few seconds; a tap runs the banner's
 * action.
 */
public class TopicBannerViewBinder extends ItemViewBinder<NewBoardBaseInfo, TopicBannerViewBinder.ViewHolder> {
    private static final String TYPE = "banner";
    /**
     * Delay between auto-advances; each page selection restarts the full 3000 ms wait.
     */
    private static final long SCROLL_DELAY_MS = 3000L;
    Context mContext;
    int mChannel = -1;
    String pageNamme;

    public TopicBannerViewBinder(Context context, int channel, String pageName) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ViewPager viewPager;
        /**
         * The pager's adapter reads this holder-owned list, so it must be refilled before
         * notifyDataSetChanged.
         */
        final List<BoardTagInfo> banners = new ArrayList<>();
        /**
         * There is one Runnable per holder, so removeCallbacks cancels exactly the pending advance
         * of this pager.
         */
        final Runnable autoScrollTask = new TopicBannerAutoScrollTask(this);
        /**
         * Set on each bind to the banner count; scheduleScroll uses it to decide whether to post.
         */
        int pageCount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewPager);
            viewPager.setAdapter(new BannerAdapter(this));
            // Any page change, by hand or by the timer, reschedules the next advance.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    scheduleScroll();
                }
            });
        }

        /**
         * Any pending advance is removed first, so at most one is queued. With 0 or 1 pages
         * nothing is posted, so a single banner never moves.
         */
        void scheduleScroll() {
            viewPager.removeCallbacks(autoScrollTask);
            if (pageCount > 1) {
                viewPager.postDelayed(autoScrollTask, SCROLL_DELAY_MS);
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.newboard_topic_banner_item, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        holder.banners.clear();
        // Data that is not a List leaves the banner list empty, and pageCount 0 then hides the
        // item.
        if (item.getData() instanceof List) {
            holder.banners.addAll(BaseBoardViewBinder.listOf(item, BoardTagInfo.class));
        }
        holder.pageCount = holder.banners.size();
        holder.itemView.setVisibility(holder.pageCount == 0 ? View.GONE : View.VISIBLE);
        // Because getItemPosition returns POSITION_NONE, this call makes the pager rebuild every
        // page from the refilled list instead of keeping old pictures.
        holder.viewPager.getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation whenever the board is rebound.
        holder.viewPager.setCurrentItem(0, false);
        holder.scheduleScroll();
        if (holder.pageCount > 0) {
            // Exposure is recorded on every bind that has at least one banner, with the board id
            // as text and TYPE and pageNamme as extras.
            EventTracker.getInstance().trackExposure("RecommendedPositonView", item.getId() + "", item.getName(),
                new String[]{TYPE, pageNamme});
        }
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Stops the timer while the item is off screen; onViewAttachedToWindow restarts it.
        holder.viewPager.removeCallbacks(holder.autoScrollTask);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        holder.scheduleScroll();
    }

    /**
     * One picture per banner.
     */
    class BannerAdapter extends PagerAdapter {
        final ViewHolder holder;

        BannerAdapter(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public int getCount() {
            return holder.banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every page as stale after notifyDataSetChanged, so the pager
            // destroys and recreates each one.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The pager asks only for positions below getCount, which is the list size, so this
            // get stays in range.
            BoardTagInfo banner = holder.banners.get(position);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideLoader.forView(imageView).loadUrlWithPlaceholderAndError(banner.getImgUrl(), R.drawable.default_book_bg_small);
            // The lambda captures this banner, so each picture records and runs its own action.
            imageView.setOnClickListener(v -> {
                EventTracker.getInstance().trackEvent("boutique_button_click", banner.getId() + "", banner.getName(), pageNamme);
                BoardItemHelper.handleAction(mContext, banner.getAction(), pageNamme);
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem, which matches the identity
            // check in isViewFromObject.
            container.removeView((View) object);
        }
    }
}

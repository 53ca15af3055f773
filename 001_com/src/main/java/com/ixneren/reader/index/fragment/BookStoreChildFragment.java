/*
 * Shows one store board as a paged, filterable list of books in a swipe-to-refresh RecyclerView,
 * with ad slots mixed in. initView reads the Bundle arguments to choose category or channel mode
 * and the default sort, builds the adapter, and then asks the shared BookStoreDataManager
 * singleton for page 1 through loadBookList. A listener on that manager is added in onCreate and
 * removed in onDestroy. The scroll listener asks for the next page when the last row is fully
 * visible at idle, and it turns pull-to-refresh on only at the list top or while the empty view
 * shows. Ad data lands in adCache through onEventMainThread, and FragmentHandler later copies that
 * cache into the adapter on the main thread.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import lib.data.store.manager.BookStoreDataManager;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.StoreAdView;
import com.ixneren.reader.index.adapter.BookStoreAdapter;
import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.BookStoreFilterView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookStoreChildFragment extends BaseMainPageFragment {
    /**
     * Picks the loader that loadBookList calls and the default sort: 1 in category mode, 3 in
     * channel mode.
     */
    public static final int PAGE_TYPE_CATEGORY = 1;
    public static final int PAGE_TYPE_CHANNEL = 2;

    //书籍状态
    public int mState;

    public @interface BookStorePageType {
    }

    //广告位ID
    private static final List<String> AD_IDS = new ArrayList<>(Arrays.asList("GG-74"));

    /**
     * 嵌在布局中的筛选组建
     */
    private BookStoreFilterView filterView;

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    private LoadMoreScrollListener scrollListener;

    private LinearLayoutManager layoutManager;

    private FragmentLoadListener loadListener;

    BookStoreAdapter adapter;
    public String boardName;        //二级频道名
    public int flId;          //频道的id
    public String channelType = "男生";//频道的一级页名称
    public String actionType;        //actionType
    public String fromPage;        //来源页
    public String moduleName;        //modle_name
    public String leftTypeName;      //leftTypeName
    public String pindaoId;        //pindaoId
    //筛选的条件
    public int page = 1;       //page
    /**
     * Sort code sent to the loaders; reportFilterChange labels 1 as hot, 2 as newest and 3 as
     * rating.
     */
    public int sort = 1;       //sort
    public int thirdCateId;          //分类ID
    /**
     * Lower word-count bound, sent only by the channel request; refreshData restores it to 1.
     */
    public int startCount = 1;
    /**
     * Upper word-count bound, also sent only by the channel request.
     */
    public int endCount = 100000000;      //end_count
    /**
     * Sent only by the category request; refreshData keeps its current value rather than resetting
     * it.
     */
    public int wordCountType = 0;       //字数类型
    @Nullable
    BookStoreListBean.CateListTwoBean cateInfo;        //筛选条件数据
    /**
     * Holds the fragment through a weak reference, so a pending delayed message does not keep the
     * fragment reachable.
     */
    FragmentHandler handler = new FragmentHandler(this);
    @BookStorePageType
    int pageType = PAGE_TYPE_CATEGORY;

    //存放广告缓存数据
    private LinkedHashMap<String, AdvertData> adCache = new LinkedHashMap<>(AD_IDS.size());

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_book_store_child;
    }

    /**
     * The same instance is given to both filterView and the adapter; bindFilterData detaches it
     * from filterView while it repopulates the buttons.
     */
    private BookStoreFilterView.OnBookStoreCheckedListener filterCheckedListener = new FilterCheckListener(this);

    private BookStoreDataManager.DataListener dataListener = new DataUpdateListener(this);
    private StoreAdView.OnAdClickListener adClickListener = new StoreAdClickListener(this);

    /**
     * onScrolled calls this after its top-of-list check, so the empty view can still be pulled to
     * retry even when the list is not at its top.
     */
    private void enableRefreshIfEmpty() {
        if (null != adapter && adapter.isShowEmptyView()) {
            setRefreshLayoutEnabled(true);
        }
    }

    /**
     * Pushes every slot into the adapter in AD_IDS order, including slots whose value is still the
     * null seeded in initView.
     */
    private void addCachedAds() {
        if (null == adapter) {
            return;
        }
        for (Map.Entry<String, AdvertData> entry : adCache.entrySet()) {
            String key = entry.getKey();
            AdvertData data = entry.getValue();
            adapter.addAd(key, data);
        }
    }

    /**
     * 加载书籍列表
     */
    final void loadBookList() {
        // Category requests send wordCountType but not pindaoId or the count range; channel
        // requests send the range and pindaoId but not wordCountType.
        if (pageType == PAGE_TYPE_CATEGORY) {
            BookStoreDataManager.getInstance().loadCategoryBooks(flId, thirdCateId, sort, mState, page, true, wordCountType);
        } else {
            BookStoreDataManager.getInstance().loadChannelBooks(flId,
                    thirdCateId, pindaoId, startCount, endCount, sort, mState, page, true);
        }
    }

    /**
     * Called once at the end of initView, so the channel, board and source page are already read
     * from the arguments.
     */
    private void reportLabelPageView() {
        HashMap<String, String> data = new HashMap<>();
        data.put("top_page_name", channelType);
        data.put("label_name", boardName);
        data.put("last_page", fromPage);
        EventTracker.getInstance().logEvent("label_page_view", data);
    }

    /**
     * 将分类数据绑定到筛选条件
     */
    final void bindFilterData() {
        // For the "出版" channel in category mode the filter is left unbound.
        if ("出版".equals(channelType) && pageType == PAGE_TYPE_CATEGORY) {
            return;
        }
        if (null == cateInfo || null == cateInfo.getThirdCateList() || cateInfo.getThirdCateList().isEmpty()) {
            return;
        }
        adapter.updateFilterView(cateInfo);
        // Detaching first means the setters below run with no listener attached; the listener is
        // reattached as the last step.
        filterView.setOnBookStoreCheckedListener(null);
        // Key 0 holds the "all" label, and each third category is keyed by its id, so a category
        // whose id is 0 would replace that label.
        SparseArray<String> typeNames = new SparseArray<>(cateInfo.getThirdCateList().size() + 1);
        typeNames.put(0, GlobalApp.getInstance().getString(R.string.book_store_all));
        for (BookStoreListBean.CateListTwoBean.ThirdCateListBean data : cateInfo.getThirdCateList()) {
            typeNames.put(data.getId(), data.getName());
        }

        filterView.setTypeFilterButton(typeNames);
        filterView.setFilterValues(cateInfo.getSortType(), cateInfo.getThirdCateId(),
                cateInfo.getBookStatus(), cateInfo.getWordCountType());
        filterView.setOnBookStoreCheckedListener(filterCheckedListener);
    }

    /**
     * refreshLayout is assigned only in initView, so this must not be called before the view is
     * built.
     */
    private void setRefreshLayoutEnabled(boolean enable) {
        if (enable) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }


    @Override
    protected void initView() {
        EventTracker.getInstance().trackPage(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.tab_ranks_refresh_layout);
        refreshLayout.setColorSchemeResources(com.example.kwad.R.color.mfszs);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        filterView = (BookStoreFilterView) findViewById(R.id.book_store_filter);

        recyclerView = (RecyclerView) findViewById(R.id.tab_ranks_list_view);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(
                getActivity().getResources().getDrawable(R.drawable.divider_book_store)
        ));
        adapter = new BookStoreAdapter(this);
        adapter.setEmptyViewClickedListener(new EmptyViewClickListener(this));
        // This first call uses the field default of 1; sort is applied again below once the
        // arguments have decided the mode.
        adapter.setSort(sort);
        adapter.setOnBookStoreCheckedListener(filterCheckedListener);
        recyclerView.setAdapter(adapter);
        scrollListener = new LoadMoreScrollListener();
        recyclerView.addOnScrollListener(scrollListener);
        //fragment类型
        Bundle args = getArguments();
        // With no arguments every field keeps its default. When arguments are present, a missing
        // string key yields null, so channelType can turn null.
        if (args != null) {
            flId = args.getInt("flid", 0);
            channelType = args.getString("channelType");
            boardName = args.getString("boardName");
            actionType = args.getString("actionType");
            fromPage = args.getString("from");
            moduleName = args.getString("modle_name");
            leftTypeName = args.getString("leftTypeName");
            pindaoId = args.getString("pindaoId");
            // Example: actionType "category", null or empty gives category mode with sort 1; any
            // other value, such as "channel", gives channel mode with sort 3.
            if (!TextUtils.isEmpty(actionType) && !actionType.equals("category")) {
                pageType = PAGE_TYPE_CHANNEL;
                sort = 3;
            } else {
                pageType = PAGE_TYPE_CATEGORY;
                sort = 1;
            }
        }
        adapter.setSort(sort);
        showLoading();
        // The first request goes out with page 1 and the filter fields as set above, before the
        // filter view and the ad slots are configured.
        loadBookList();

        //按钮类型
        filterView.setShowType(pageType);
        adapter.setFilterViewShowType(pageType);
        //频道名
        filterView.setChannelType(channelType);
        adapter.setStoreAdViewOnAdClickListener(adClickListener);

        //初始化广告
        for (String adId : AD_IDS) {
            // A null slot makes loadAds call requestAd for that slot rather than requestAdById.
            adCache.put(adId, null);
        }

        adapter.setPage_name(channelType);
        adapter.setSecond_page_name(boardName);
        EventTracker.getInstance().logPageView("BookstoreSecondPageView", channelType, boardName,
                "全部", "全部", "热门");
        EventTracker.getInstance().logPositionView("RecommendedPositonView",
                "", boardName, new String[]{channelType, "bookstore"});

        reportLabelPageView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so both registrations span the whole fragment
        // lifetime, including periods with no view.
        EventBusManager.getInstance().register(this);
        BookStoreDataManager.getInstance().addListener(dataListener);
    }

    @Override
    public void onDestroy() {
        // The adapter's feed ads are cleared before super.onDestroy runs, while the adapter is
        // still referenced.
        clearAdCache();
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        BookStoreDataManager.getInstance().removeListener(dataListener);
    }

    @Override
    public void onDestroyView() {
        // scrollListener is assigned only in initView, so this check also skips removal when no
        // view was ever built.
        if (null != scrollListener) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    /**
     * Ignores null data, blank ids and ids outside AD_IDS; a second ad for the same slot replaces
     * the first. Nothing reaches the adapter until addCachedAds runs.
     */
    public void onEventMainThread(AdvertData data) {
        if (null == data || TextUtils.isEmpty(data.getAdvId())) {
            return;
        }
        if (AD_IDS.contains(data.getAdvId())) {
            adCache.put(data.getAdvId(), data);
        }
    }

    /**
     * 没有数据时在底部显示内容为空的提示信息
     */
    final void showEmptyState(boolean showAsDefault) {
        // With no filter data the empty view is shown whatever the item count, and the filter view
        // goes to state 1.
        if (null == cateInfo || null == cateInfo.getThirdCateList() || cateInfo.getThirdCateList().isEmpty()) {//没有加载到筛选条件
            filterView.setState(1);
            if (DeviceUtils.isNetworkAvailable()) {
                adapter.showEmptyView(EmptyView.EmptyViewType.NO_DATA);
            } else {
                adapter.showEmptyView(EmptyView.EmptyViewType.NO_NET);
            }
            setRefreshLayoutEnabled(true);
        } else {//在筛选条件建立在的情况下
            filterView.setState(2);
            // A count of 0 or 1 is treated as a list with nothing left to show; with 2 or more
            // items the list and refresh state are left as they are.
            if (adapter.getItemCount() == 1 || adapter.getItemCount() == 0) {//这种情况下是说，布局上没有数据可刷新了
                if (DeviceUtils.isNetworkAvailable()) {
                    adapter.showEmptyView(EmptyView.EmptyViewType.NO_DATA, showAsDefault);
                } else {
                    adapter.showEmptyView(EmptyView.EmptyViewType.NO_NET, showAsDefault);
                }
                setRefreshLayoutEnabled(true);
            }
        }
    }

    /**
     * buttonName can be null when reportFilterChange meets a code it has no label for.
     */
    private void reportButtonClick(String buttonName) {
        HashMap<String, String> data = new HashMap<>();
        data.put("modle_name", moduleName);
        data.put("top_page_name", channelType);
        data.put("label_name", boardName);
        data.put("button_name", buttonName);

        EventTracker.getInstance().logEvent("label_page_button_click", data);
    }

    /**
     * onScrolled records the visible positions and toggles refresh; onScrollStateChanged uses the
     * recorded last position to start a page load once scrolling stops.
     */
    private final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Starts at 0 and is updated only in onScrolled, from
         * findLastCompletelyVisibleItemPosition.
         */
        private int lastVisibleItem;
        private int firstVisibleItem;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !refreshLayout.isRefreshing()) {
                if (null == adapter) {
                    return;
                }
                // Example: with 21 items a load starts only when position 20 is completely
                // visible; a partly visible last row does not trigger it.
                if (lastVisibleItem != adapter.getItemCount() - 1) {
                    return;
                }
                if (!adapter.canPullLoadMore()) {
                    return;
                }
                Object item = adapter.getLastObject();
                if (null == item) {
                    return;
                }
                // Refresh is turned off so that a pull cannot start a reload while the next page
                // is loading; the loading footer is shown before the request.
                setRefreshLayoutEnabled(false);
                adapter.showPullLoadingMore();
                loadMore(item);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (null == recyclerView) {
                return;
            }
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int top = 0;
            // With no attached children top stays 0, which counts as being at the top.
            if (recyclerView.getChildCount() != 0) {
                View v = recyclerView.getChildAt(0);
                top = v.getTop();
            }
            // Pull-to-refresh is on only when item 0 is the first visible row and its top has not
            // scrolled above the list's top edge.
            if (top >= 0 && firstVisibleItem == 0) {
                setRefreshLayoutEnabled(true);
            } else {
                setRefreshLayoutEnabled(false);
            }
            enableRefreshIfEmpty();

            //第一项为类型3时切换筛选组件状态
            if (3 == adapter.getItemViewType(firstVisibleItem)) {
                filterView.setState(4);
            } else {
                filterView.setState(5);
            }
        }
    }

    /**
     * Adds a 10dp gap below rows of view type 3 and draws the divider drawable below every other
     * row except the last two.
     */
    private class DividerDecoration extends RecyclerView.ItemDecoration {

        private int dividerHeight = DeviceUtils.dip2px(10);

        private Drawable divider;

        DividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);

            // Example: a type-3 row gets dip2px(10) of bottom space; every other row gets 0, so
            // the drawn line sits over the next row rather than pushing it down.
            outRect.bottom = adapter.getItemViewType(position) == 3
                    ? dividerHeight : 0;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);

                //最后两项和类型3的项不画分割线
                if (position >= adapter.getItemCount() - 2
                        || 3 == adapter.getItemViewType(position)) {
                    // Example: with 12 items, positions 10 and 11 get no line.
                    continue;
                }

                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts below the child's bottom margin and is as tall as the drawable's
                // intrinsic height; it spans the padded width of the list.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Only a DataListBean as the last item leads to a request; any other type returns without
     * changing page.
     */
    public void loadMore(Object last) {
        if (last instanceof BookStoreListBean.DataListBean) {
            if (DeviceUtils.isNetworkAvailable()) {
                // page goes up before the request, so loadBookList asks for the next page with the
                // current filters.
                page++;
                loadBookList();
            } else {//--无网络连接情况
                // When offline, page is not advanced; the footer switches to its failed state and
                // a toast is shown.
                adapter.setPullLoadingFail();
                ToastHelper.showShort(R.string.txt_network_exception);
            }
        }
    }

    /**
     * These delegates use adapter, which exists only after initView.
     */
    public Object getLastItem() {
        return adapter.getLastObject();
    }

    /**
     * Compares the new values with the current fields, so it must be called before those fields
     * are updated. Each dimension that changed sends one click event. Example: sort 1 to 2 plus
     * status 0 to 3 sends "newest" and then "end".
     */
    final void reportFilterChange(int sortType, int thirdCateId, int bookStatus, String thirdCateName) {
        String buttonName = null;
        // A sort code outside 1 to 3 reports a null button name.
        if (sort != sortType) {
            if (sortType == 1) {
                buttonName = GlobalApp.getInstance().getString(R.string.book_store_hot);
            } else if (sortType == 2) {
                buttonName = GlobalApp.getInstance().getString(R.string.book_store_newest);
            } else if (sortType == 3) {
                buttonName = "评分";
            }
            reportButtonClick(buttonName);
        }

        if (bookStatus != mState) {
            buttonName = null;
            if (bookStatus == 0) {
                buttonName = GlobalApp.getInstance().getString(R.string.book_store_all);
            } else if (bookStatus == 3) {//状态的值，完结
                buttonName = GlobalApp.getInstance().getString(R.string.book_store_end);
            } else if (bookStatus == 1) {//状态的值，连载
                buttonName = GlobalApp.getInstance().getString(R.string.book_store_serialization);
            }
            reportButtonClick(buttonName);
        }

        // The category change reports the name passed in, not a looked-up label.
        if (this.thirdCateId != thirdCateId) {
            buttonName = thirdCateName;
            reportButtonClick(buttonName);
        }
    }

    public int getAdapterItemCount() {
        return adapter.getItemCount();
    }

    public boolean canLoadMore() {
        return adapter.canPullLoadMore();
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setLoadListener(FragmentLoadListener l) {
        loadListener = l;
    }

    /**
     * Skipped while the empty view shows. It requests every slot now, then keeps only one pending
     * refresh; after delay milliseconds that refresh optionally clears the adapter's feed ads and
     * re-adds adCache.
     */
    public void refreshAdsDelayed(boolean clear, long delay) {
        if (null == adapter || adapter.isShowEmptyView()) {
            return;
        }
        loadAds(null);
        // Cancels any pending refresh so that only the message scheduled below survives.
        while (handler.hasMessages(FragmentHandler.MSG_REFRESH_ADS)) {
            handler.removeMessages(FragmentHandler.MSG_REFRESH_ADS);
        }
        Message msg = Message.obtain();
        // Stored as a boxed Boolean; the handler unboxes it, so msg.obj must never be null for
        // this message.
        msg.obj = clear;
        msg.what = FragmentHandler.MSG_REFRESH_ADS;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Online, it resets the filters to the defaults for the current mode, writes them into
     * cateInfo so the filter reflects them, scrolls to the top and reloads page 1. Offline, it
     * only stops the spinner and shows a toast.
     */
    public void refreshData() {
        if (DeviceUtils.isNetworkAvailable()) {
            if (pageType == PAGE_TYPE_CATEGORY) {
                sort = 1;
            } else {
                sort = 3;
            }

            // 0 is also the key of the "all" entry built in bindFilterData.
            thirdCateId = 0;
            mState = 0;
            //默认值
            startCount = 1;
            endCount = 100000000;

            //筛选条件
            if (cateInfo != null) {
                cateInfo.setSortType(sort);
                cateInfo.setThirdCateId(thirdCateId);
                cateInfo.setBookStatus(mState);
                // wordCountType is not reset above, so its current value is written back.
                cateInfo.setWordCountType(wordCountType);
            }

            adapter.setSort(sort);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            page = 1;
            loadBookList();
        } else {
            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            ToastHelper.showShort(R.string.txt_network_exception);
        }
    }

    /**
     * A known id requests only that slot; a null, empty or unknown id requests every slot. A slot
     * with cached data asks by that data's getId, otherwise it makes a plain requestAd.
     */
    public void loadAds(@Nullable String advId) {
        if (!TextUtils.isEmpty(advId) && AD_IDS.contains(advId)) {
            AdvertData data = adCache.get(advId);
            if (null != data) {
                AdManager.requestAdById(advId, data.getId());
            } else {
                AdManager.requestAd(advId);
            }
        } else {
            for (String adId : AD_IDS) {
                AdvertData data = adCache.get(adId);
                if (null != data) {
                    AdManager.requestAdById(adId, data.getId());
                } else {
                    AdManager.requestAd(adId);
                }
            }
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Clears only the adapter's feed ad cache; adCache keeps its entries, so addCachedAds can add
     * them again.
     */
    public void clearAdCache() {
        if (null != adapter) {
            adapter.clearAllFeedAdsCache();
        }
    }

    public boolean isShowingEmptyView() {
        return null != adapter && adapter.isShowEmptyView();
    }

    /**
     * Direction -1 checks whether the list can still scroll toward its top.
     */
    public boolean canScrollUp() {
        return recyclerView.canScrollVertically(-1);
    }

    public boolean canScroll() {
        return true;
    }

    public boolean isLoadingMore() {
        return adapter.isShowLoadingMore();
    }

    public void showLoadingMore() {
        adapter.showPullLoadingMore();
    }

    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread sends them.
     */
    static final class FragmentHandler extends Handler {
        static final int MSG_CLEAR_FEED_ADS = 0x1000;
        static final int MSG_REFRESH_ADS = 0x1001;

        private final WeakReference<BookStoreChildFragment> fragmentRef;

        FragmentHandler(BookStoreChildFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // fragmentRef is set in the constructor; get() returns null once the fragment has been
            // collected, and the message is then dropped.
            if (null == fragmentRef || null == fragmentRef.get()) {
                return;
            }

            switch (msg.what) {
                case MSG_CLEAR_FEED_ADS:
                    if (null != fragmentRef.get().adapter) {
                        // msg.obj must be the slot id String; that slot's feed cache is cleared,
                        // then every cached ad is re-added.
                        fragmentRef.get().adapter.clearFeedAdsCache((String) msg.obj);
                        fragmentRef.get().addCachedAds();
                    }
                    break;
                case MSG_REFRESH_ADS:
                    // Only refreshAdsDelayed sends this message, always with a Boolean in msg.obj.
                    boolean clear = (boolean) msg.obj;
                    if (clear) {
                        fragmentRef.get().clearAdCache();
                    }
                    fragmentRef.get().addCachedAds();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Only "flid" is put in the arguments, so initView sets the other strings to null and, with no
     * actionType, picks category mode with sort 1.
     */
    public static BookStoreChildFragment newInstance(int flId){
        BookStoreChildFragment fragment = new BookStoreChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flid",flId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface FragmentLoadListener {
        void onLoadStart();

        void onLoadError();

        void onLoadFinish();
    }
}

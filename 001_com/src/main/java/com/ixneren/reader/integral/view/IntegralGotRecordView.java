/*
 * Shows the user's coin-change history as a paged list, with the coin total shown above it in
 * styled text. The constructor inflates the layout, hides both the list and the empty view, and
 * attaches a load-more footer whose state string drives all paging. The first display, and any
 * pending reload, fetch page 1 through loadPage; a scroll that settles at the bottom switches the
 * footer to "loading" and fetches currentPage + 1. Every request is a signed GET built from a
 * key-sorted TreeMap and tagged with this view, so destroy can cancel all of them at once.
 * Responses go to callback objects that hold this view and the requested page, and parseRecords
 * decides whether the adapter's items are replaced or extended.
 */
package com.ixneren.reader.integral.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.reader.integral.adapter.IntegralGotRecordAdapter;
import com.ixneren.reader.integral.model.IntegralRecord;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.TextViewUtils;
import com.ixneren.reader.ui.view.CommentPageView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.JsonParser;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.security.SignHelper;
import com.sellaro.iaashow.R;
import com.cysanor.base.okutil.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.net.http.HttpClient;

public class IntegralGotRecordView extends CommentPageView
        implements AbsListView.OnScrollListener {
    /**
     * The footer's state string is the paging state machine; the states used are
     * "load_data_one_end" (ready for another page), "loading", "load_error" and "load_data_end".
     */
    private final LoadMoreManager loadMoreManager;
    Activity activity;
    private TextView countView;
    private ListView listView;
    private EmptyView emptyView;
    private View contentView;
    /**
     * Only read and cleared in this class; when true, reloadIfPending refetches page 1 once.
     */
    boolean needLoad;
    private IntegralGotRecordAdapter adapter;
    /**
     * Makes loadOnFirstShow fetch page 1 at most once per instance.
     */
    private boolean loaded;
    private int pageSize = 10;
    /**
     * Last page whose response held items; page requests with an empty data array do not advance
     * it.
     */
    private int currentPage;
    private boolean reachedEnd = false;
    /**
     * One past the last visible row, footer included, as computed in onScroll.
     */
    private int lastVisibleIndex;

    public IntegralGotRecordView(Activity context) {
        super("金币记录");
        activity = context;
        loaded = false;
        currentPage = 1;
        contentView = LayoutInflater.from(context).inflate(R.layout.wgt_integral_got_record_layout, null);
        countView = (TextView) findViewById(R.id.integral_count_view);
        listView = (ListView) findViewById(R.id.integral_list_view);
        listView.setVisibility(View.GONE);
        emptyView = ((EmptyView) findViewById(com.example.kwad.R.id.empty_view));
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new RetryClickListener(this, context));
        // 加载更多布局
        loadMoreManager = new LoadMoreManager(context);
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addFooterView(loadMoreManager.getFooterView());
        loadMoreManager.setState("load_data_one_end");

        adapter = new IntegralGotRecordAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    private String getLogTag() {
        return IntegralGotRecordView.class.getSimpleName();
    }

    @Override
    public boolean isLoading() {
        // Always reports not loading, whatever state the footer is in.
        return false;
    }

    @Override
    public void destroy() {
        activity = null;
        if (adapter != null) {
            adapter.destroy();
        }
        // Cancels every request tagged with this view, which covers both the coin-total and page
        // requests.
        HttpClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    protected void loadOnFirstShow() {
        if (!loaded) {
            loaded = true;
            loadPage(1);
        }
    }

    @Override
    public void reloadIfPending() {
        super.reloadIfPending();
        if (needLoad) {
            needLoad = false;
            // Clearing reachedEnd and resetting the footer lets scrolling request further pages
            // again after an earlier empty page.
            reachedEnd = false;
            loadMoreManager.setState("load_data_one_end");
            loadPage(1);
        }
    }

    @Override
    protected void handleMessage(Message message) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 5 with 6 rows visible gives 11.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当翻到最后position时加载下一页数据
        if (lastVisibleIndex >= adapter.getCount() && scrollState == SCROLL_STATE_IDLE && loadMoreManager != null) {
            // Returns early so a second idle event does not send a duplicate request.
            if (loadMoreManager.getState().equals("loading")) {
                return;
            }
            if (loadMoreManager.getState().equals("load_data_one_end")) {
                int lastVisibleIndex = view.getLastVisiblePosition();
                // While the list is still scrolled to position 0, the last visible position is
                // compared with the item count to detect a single screen that already holds every
                // row.
                if (view.getFirstVisiblePosition() == 0) {
                    // 第一屏已显示全部数据时不加载更多
                    if (lastVisibleIndex <= adapter.getCount()) {
                        return;
                    }
                }
                loadMoreManager.setState("loading");
            }
            // Only the "loading" state reaches the request, so the "load_error" and
            // "load_data_end" states stop paging until page 1 is reloaded.
            if (loadMoreManager.getState().equals("loading")) {
                // Scrolls to the footer row so its loading state is on screen.
                listView.setSelection(adapter.getCount());
                loadPage(currentPage + 1);
            }
        }
    }

    /**
     * Requests the coin total with the same signed parameter set as loadPage, minus page and size;
     * uid is -1 when no account is signed in.
     */
    private void loadIntegralCount() {
        TreeMap<String, String> parameters = new TreeMap<String, String>();
        parameters.put("appKey", "YOUR_APP_KEY");
        parameters.put("appName", "cxb");
        parameters.put("nonce", SignHelper.generateNonce());
        parameters.put("timestamp", String.valueOf(System.currentTimeMillis()));
        parameters.put("uid", String.valueOf(null == GlobalApp.getInstance().getAccount() ? -1 : GlobalApp.getInstance().getAccount().getId()));
        GetRequest<String> request = HttpClient.get(UrlManager.UrlEndpoints.userCoinInfo().toString());
        request.tag(this);
        for (String key : parameters.keySet()) {
            request.params(key, parameters.get(key));
        }
        // The signature is computed over the sorted map before "sign" itself is added, so it never
        // covers its own value.
        request.params("sign", SignHelper.generateSign(parameters)).execute(new RecordsCallback(this));
    }

    /**
     * Makes the whole number bold, double size and orange, with every span covering 0 to length; a
     * count of 250 yields "250" styled that way.
     */
    void setCoinCount(int count) {
        if (countView != null) {
            TextViewUtils.applyTagStyle(countView);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(count));
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new RelativeSizeSpan(2f), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orange_font_txt1)), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countView.setText(spannableStringBuilder);
        }
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    /**
     * 加载单页数据
     */
    final void loadPage(final int page) {
        // When offline, no request is made; showEmptyState picks the footer error for later pages
        // or the full empty view for page 1.
        if (!DeviceUtils.isOnline()) {
            showEmptyState(page, EmptyView.EmptyViewType.NO_NET);
            return;
        }
        // The loading indicator and the coin-total refresh happen only for page 1 and only when
        // the host activity is an AnalyticsSupportedActivity.
        if (page == 1 && activity instanceof AnalyticsSupportedActivity) {
            ((AnalyticsSupportedActivity) activity).showLoading();
            loadIntegralCount();
        }
        TreeMap<String, String> parameters = new TreeMap<String, String>();
        parameters.put("appKey", "YOUR_APP_KEY");
        parameters.put("appName", "cxb");
        parameters.put("nonce", SignHelper.generateNonce());
        parameters.put("timestamp", String.valueOf(System.currentTimeMillis()));
        parameters.put("uid", String.valueOf(null == GlobalApp.getInstance().getAccount() ? -1 : GlobalApp.getInstance().getAccount().getId()));
        // Page and size are in the map, so they are covered by the signature.
        parameters.put("page", String.valueOf(page));
        parameters.put("size", String.valueOf(pageSize));
        GetRequest<String> request = HttpClient.get(UrlManager.UrlEndpoints.coinRecordList().toString());
        request.tag(this);
        for (String key : parameters.keySet()) {
            request.params(key, parameters.get(key));
        }
        // The callback receives the page number so its response can be applied to the right page.
        request.params("sign", SignHelper.generateSign(parameters))
                .execute(new PageResponseCallback(this, page)
                );
    }

    /**
     * For example, loadPage(3) while offline leaves the list visible and sets the footer to
     * "load_error", whereas page 1 hides the list and shows the empty view of the given type.
     */
    void showEmptyState(int page, EmptyView.EmptyViewType type) {
        if (page > 1) {
            loadMoreManager.setState("load_error");
        } else {
            loadMoreManager.setState("load_data_one_end");
            listView.setVisibility(View.GONE);
            emptyView.showType(type);
        }
    }

    /**
     * Decides what is shown only from the adapter's item count; the page argument is not read.
     */
    void updateListVisibility(int page) {
        if (adapter.getCount() == 0) {
            loadMoreManager.setState("load_data_one_end");
            listView.setVisibility(View.GONE);
            activity.getPackageName();
            // The call-to-action text is empty when GlobalApp's isFlagW() returns true.
            String tips = GlobalApp.getInstance().isFlagW() ? "" : "赚取金币";
            emptyView.showState(EmptyView.EmptyViewType.NO_DATA, R.drawable.icon_empty_data, "还没有获得任何金币，快去赚取吧", tips);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // reachedEnd is reset only when a pending reload fetches page 1 again, so until then
            // the footer stays in the end state after one empty page. Otherwise the next settled
            // scroll at the bottom asks for the next page.
            loadMoreManager.setState(reachedEnd ? "load_data_end" : "load_data_one_end");
        }
    }

    /**
     * Returns true whenever "code" is 0, even with no data, and false for any other code;
     * malformed JSON throws JSONException to the caller. A non-empty array sets currentPage and
     * replaces the items on page 1 or appends them otherwise. A missing or empty array leaves the
     * adapter and currentPage unchanged and sets reachedEnd.
     */
    boolean parseRecords(int page, String response) throws JSONException {
        JSONObject dataObject = new JSONObject(response);
        int result = JsonParser.getInt(dataObject, "code");
        if (result == 0) {
            JSONArray dataJsonArray = JsonParser.getJSONArray(dataObject, "data");
            if (null != dataJsonArray && dataJsonArray.length() > 0) {
                final int length = dataJsonArray.length();
                List<IntegralRecord> list = new ArrayList<>(length);
                for (int index = 0; index < length; index++) {
                    JSONObject json = dataJsonArray.getJSONObject(index);
                    IntegralRecord tItem = new IntegralRecord();
                    tItem.setId(JsonParser.getString(json, "id"));
                    tItem.setUserId(JsonParser.getString(json, "userId"));
                    tItem.setBeforeCoin(JsonParser.getInt(json, "beforeCoin"));
                    tItem.setCurrCoin(JsonParser.getInt(json, "currCoin"));
                    tItem.setChangeCoin(JsonParser.getInt(json, "changeCoin"));
                    tItem.setType(JsonParser.getInt(json, "type"));
                    tItem.setRemark(JsonParser.getString(json, "remark"));
                    tItem.setCreateTime(JsonParser.getString(json, "createTime"));
                    tItem.setUpdateTime(JsonParser.getString(json, "updateTime"));
                    list.add(tItem);
                }
                currentPage = page;
                if (currentPage == 1) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                list.clear();
            } else {
                reachedEnd = true;
            }
            return true;
        }
        return false;
    }
}

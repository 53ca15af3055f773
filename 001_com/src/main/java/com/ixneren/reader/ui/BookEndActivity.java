/*
 * Shows the page reached after a book's last chapter. It shows whether the book is finished or
 * ongoing, small rows of popular and same-author books, recommendation and tag rows driven by the
 * server, and a reward row. It also has buttons for writing a review, urging an update and turning
 * on reminders. onCreate reads the book and chapter extras, then starts the position,
 * recommendation and end-data requests; loadRecommendBooks also starts the urge-state request, and
 * the reward lookup comes last. The recommendation response stores thisBookInfo, which the review
 * button and cloneShareEntry depend on, and parseBookEndData turns the end-data JSON into the
 * recommendation and tag rows. The activity registers with CommentManager in onCreate and
 * unregisters in onDestroy, while clicks go either through onClick or through small listener
 * objects that are handed this activity.
 */
package com.ixneren.reader.ui;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.BoardHotLabelInfo;
import com.ixneren.reader.index.entity.BookRecommendBean;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.dialog.CuiGengPopup;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.StatusBarUtil;
import com.ixneren.reader.ui.util.TextViewUtils;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.floatview.FloatTip;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.JsonParser;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;
import com.ixneren.readerapi.comment.CommentDialogFragment;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.topic.view.textswitcher.TopicAdvert;
import com.ixneren.topic.view.textswitcher.TopicTextSwitcher;
import com.ixneren.welfare.dialog.NotificationSetPopup;
import com.common.libraries.log.DebugLog;
import com.common.libraries.util.AdStateChecker;
import com.common.util.image.GlideLoader;
import com.common.util.image.RoundBorderTransform;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookRewardBean;
import com.obsalio.bookreader.utils.ViewUtils;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.library.dialog.XPopup;
import com.zalratec.manager.BookRewardManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.net.http.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the comment dialog's submit listener, CommentManager's result listener and the click
 * listener for the review, urge and reminder buttons, so one instance serves all three roles.
 */
public class BookEndActivity extends AnalyticsSupportedActivity implements CommentDialogFragment.OnCommentSubmitListener, CommentManager.OnCommentListener, View.OnClickListener {

    private static final String TAG = "BookEndActivity";
    /**
     * Intent extra keys read in onCreate; only KEY_BOOK_ID is required, and an empty value closes
     * the screen before any layout is built.
     */
    public static final String KEY_BOOK_ID = "key_book_id";
    public static final String KEY_BOOK_NAME = "key_book_NAME";
    public static final String KEY_BOOK_AUTHOR = "key_book_author";
    public static final String KEY_BOOK_CHAPTER_ID = "key_book_chapter_id";
    public static final String KEY_BOOK_CHAPTER_INDEX = "key_book_chapter_index";

    /**
     * Book this page describes, taken from the intent and used by the network requests, tracking
     * calls and share entry.
     */
    String bookId;
    private String bookName;
    private String bookAuthor;

    private ImageView backImage;
    private TextView shelfText;
    private TextView bookStoreText;
    private TextView titleText;
    private View statusView;

    private LinearLayout contentLayout;
    private TextView stateText;
    private TextView openNotificationText;
    private TextView stateTipText;
    private TextView lookOtherText;
    private LinearLayout recommendLayout;
    private TextView otherBookText;
    private LinearLayout otherBookLayout;
    private TextView recommendedText;
    private LinearLayout recommendedLayout;
    private TextView tagsText;
    private LinearLayout tagsLayout;
    private TextView shareText;

    /**
     * Cover width and height in pixels for the three-across book rows; both are computed once in
     * onCreate from the screen width.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Comment source key; it starts as the bare prefix and becomes the prefix plus bookId when the
     * review button is tapped, and postComment sends it both as the source and as fallback text.
     */
    private String commentSourceId = "book_";
    /**
     * Sort and function codes that postComment forwards to CommentManager.publishComment; this
     * class never changes them.
     */
    private int sortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;
    private int funType = CommentConstants.FUN_TYPE.DETAIL_TYPE.value;
    /**
     * Last-read chapter, sent with the urge-state, compensation and coin requests; chapterIndex
     * stays -1 when the extra is absent.
     */
    private String chapterId;
    private int chapterIndex;
    private EmptyView emptyView;

    /**
     * Response envelope holding a status code, a message and a list of TopicAdvert items; because
     * it is a non-static inner class, each instance keeps a reference to the enclosing activity.
     */
    public class TopicItem implements Serializable {
        public Integer code;
        public String msg;
        public List<TopicAdvert> data;

        public List<TopicAdvert> getData() {
            return data;
        }

        public void setData(List<TopicAdvert> data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }
    }

    /**
     * Details of the current book from the recommendation response; null until that request
     * succeeds, and both the review button and cloneShareEntry refuse to proceed while it is null.
     */
    private BookRecommendBean.DataBean.ThisBookInfoBean thisBookInfo;

    /**
     * Builds the share key-value set: the title wrapped in book-title brackets, the intro, a
     * landing URL from UrlManager, and the book's id, name and author. Returns null when
     * thisBookInfo has not loaded yet, so callers must check for null.
     */
    private ContentValues cloneShareEntry() {
        if (thisBookInfo != null) {
            ContentValues values = new ContentValues();
            values.put("share_title", "《" + thisBookInfo.getBookName() + "》");
            values.put("share_desc", thisBookInfo.getIntroduction());
            values.put("share_contenturl", thisBookInfo.getCategoryColor());
            values.put("share_targeturl", UrlManager.getShareLandingUrl(thisBookInfo.getBookId()));
            values.put("share_bookId", bookId);
            values.put("share_bookName", thisBookInfo.getBookName());
            values.put("share_bookAuthor", thisBookInfo.getAuthorName());
            return values;
        }
        return null;
    }

    /**
     * Urge-update button and its state code; the switch in onClick reads cuiGengState to decide
     * what a tap does, and this class only reads the code.
     */
    TextView cuiGengView;
    int cuiGengState;
    CuiGengPopup cuiGengPopup;
    TopicTextSwitcher topicSwitcher;
    View topDivider;
    View divider;
    /**
     * Reminder popup, created once in initDialog and reused every time the reminder button is
     * tapped.
     */
    private NotificationSetPopup mNotificationSetDialog;

    /**
     * Creates the reminder popup and attaches its listener, which is handed this activity.
     */
    private void initDialog() {
        mNotificationSetDialog = new NotificationSetPopup(this);
        mNotificationSetDialog.setOnNotificationSetListener(new NotificationSetListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra(KEY_BOOK_ID);
        bookName = getIntent().getStringExtra(KEY_BOOK_NAME);
        bookAuthor = getIntent().getStringExtra(KEY_BOOK_AUTHOR);
        chapterId = getIntent().getStringExtra(KEY_BOOK_CHAPTER_ID);
        chapterIndex = getIntent().getIntExtra(KEY_BOOK_CHAPTER_INDEX, -1);
        // Without a book id no request can be built, so the screen shows a data-error toast and
        // finishes before inflating the layout or registering any listener.
        if (TextUtils.isEmpty(bookId)) {
            ToastHelper.showShort(R.string.txt_server_data_error);
            finish();
            return;
        }
        // Splits the screen width, less 90dp of padding, into three equal covers at a 1:1.43
        // ratio. For example, a 1080px screen at density 3 gives (1080 - 270) / 3 = 270px wide and
        // (int)(270 * 1.43) = 386px tall.
        itemWidth = (DeviceUtils.getScreenSize().first - DeviceUtils.dipToPx(90)) / 3;
        itemHeight = (int) (itemWidth * 1.43f);
        setContentView(R.layout.activity_book_end);
        initSuspension();
        // Paired with removeListener in onDestroy; while registered, comment results arrive
        // through the do* callbacks below.
        CommentManager.getInstance().addListener(this);

        statusView = this.findViewById(R.id.status_view);

        // On KitKat and later the spacer view is sized to the status bar height so the content
        // starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusView.setLayoutParams(params);
            if (StatusBarUtil.isFallbackApplied()) {
                // When StatusBarUtil reports its fallback mode, the spacer gets a black tint at
                // alpha 0x1e, which is 30 of 255, about 12% opacity.
                statusView.setBackgroundColor(Color.argb(0x1e, 0, 0, 0));
            }
        }

        backImage = (ImageView) findViewById(R.id.imgBack);
        shelfText = (TextView) findViewById(R.id.tvShelf);
        bookStoreText = (TextView) findViewById(R.id.tvBookStore);
        titleText = (TextView) findViewById(R.id.tvTitle);
        TextViewUtils.applyBoldStyle(titleText);

        // Back, shelf and store taps go to dedicated listener objects that are handed this
        // activity, not to onClick.
        backImage.setOnClickListener(new BackClickListener(this));
        shelfText.setOnClickListener(new ShelfClickListener(this));
        bookStoreText.setOnClickListener(new BookStoreClickListener(this));

        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        stateText = (TextView) findViewById(R.id.tv_book_state);
        openNotificationText = (TextView) findViewById(R.id.tv_open_notification);
        stateTipText = (TextView) findViewById(R.id.tv_book_state_tip);
        lookOtherText = (TextView) findViewById(R.id.tv_book_end_look_other);
        recommendLayout = (LinearLayout) findViewById(R.id.layout_recommend);
        otherBookText = (TextView) findViewById(R.id.tv_book_end_other_book);
        otherBookLayout = (LinearLayout) findViewById(R.id.ll_book_end_other_book);
        recommendedText = (TextView) findViewById(R.id.tv_book_end_recommended);
        recommendedLayout = (LinearLayout) findViewById(R.id.ll_book_end_recommended);
        tagsText = (TextView) findViewById(R.id.tv_book_end_tags);
        tagsLayout = (LinearLayout) findViewById(R.id.ll_book_end_tags);
        shareText = (TextView) findViewById(R.id.tv_book_end_share);

        // These two buttons, along with cuiGengView below, route to onClick, which branches on the
        // view id.
        openNotificationText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        // Placeholder that loadBookEndData and the recommendation callback switch between
        // no-network and no-data states; its taps go to a separate listener.
        emptyView = (EmptyView) findViewById(com.example.kwad.R.id.empty_view);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));

        cuiGengView = findViewById(R.id.tv_book_cuigeng);
        cuiGengView.setOnClickListener(this);
        topicSwitcher = findViewById(R.id.topicSwitcher);
        topDivider = findViewById(R.id.view_diver_top);
        divider = findViewById(R.id.view_diver);

        // The position request and the end-data requests are independent and run in parallel; only
        // loadBookEndData depends on the network check.
        loadBookInfoByPosition(bookId, "2");
        loadBookEndData(bookId);

        // Floating tips are built and prepared once and kept in fields; the text size comes from
        // spToPx, so 18sp follows the user's font scale.
        cuiGengToast = new FloatTip.Builder(this).setTextColor(Color.RED).setTextSize(spToPx(18)).setText("催更+1").build();
        cuiGengToast.prepare();

        coinToast = new FloatTip.Builder(this).setTextColor(Color.RED).setTextSize(spToPx(18)).setText("金币+10").build();
        coinToast.prepare();
        cuiGengPopup = new CuiGengPopup(this);
        TextViewUtils.applyBoldStyle(otherBookText);
        TextViewUtils.applyBoldStyle(lookOtherText);
        TextViewUtils.applyBoldStyle(recommendedText);
        TextViewUtils.applyBoldStyle(tagsText);
        // Must run before the first tap on the reminder button, because onClick shows
        // mNotificationSetDialog without checking it for null.
        initDialog();
        // Asks BookRewardManager for this book's reward data; the result arrives in
        // showRewardEntry, which inserts the reward row into contentLayout.
        subscribeRewardUpdates();
    }

    FloatTip cuiGengToast;
    FloatTip coinToast;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate so CommentManager stops calling back into a
        // destroyed activity.
        CommentManager.getInstance().removeListener(this);
    }

    @Override
    public void doGotComments(boolean isSuccess, int type, List<CommentBean> comments) {
        dismissLoading();
    }

    @Override
    public void doThumbupOrNoComment(boolean isSuccess, int type, String sourceKey) {
    }

    @Override
    public void doPosted(boolean isSuccess, String commentId, String parentId, String topLevelCommentEntryId,
                         String errorMsg) {
        dismissLoading();
    }

    @Override
    public void doWriteComment(boolean isSuccess, int error, String errorMsg, long sendAt) {
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once in onCreate, so the reminder button follows
        // AdStateChecker's current result when the user comes back.
        refreshNotificationView();
    }

    /**
     * Expects an object whose code is 0 and whose data array holds sections; type 1 sections
     * become the recommended-books row and type 2 sections become the tag row, and other types are
     * ignored. For example, {"code":0,"data":[{"type":2,"title":"T","data":[...]}]} fills only the
     * tag row, titled T.
     */
    final void parseBookEndData(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing code reads as -1, so a body without it is treated like an error and
                // nothing is drawn.
                int code = JsonParser.getInt(jsonObject, "code", -1);
                if (code == 0) {
                    JSONArray dataArray = JsonParser.getJsonArray(jsonObject, "data");
                    if (dataArray != null && dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject bookEndData = dataArray.getJSONObject(i);
                            if (bookEndData != null) {
                                int type = JsonParser.getInt(bookEndData, "type");
                                String title = JsonParser.getString(bookEndData, "title");
                                if (type == 1) {
                                    List<BoardBookInfo> bookList = parseBoardBooks(bookEndData);
                                    showBoardBooks(bookList, recommendedText, recommendedLayout, title);
                                } else if (type == 2) {
                                    List<BoardHotLabelInfo.LabelInfo> labelList = parseHotLabels(bookEndData);
                                    showHotLabels(labelList, tagsText, tagsLayout, title);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the recommendation and label requests when online; offline, it shows the no-network
     * state and sends nothing.
     */
    final void loadBookEndData(String bookId) {
        if (DeviceUtils.isOnline()) {
            // One loading dialog covers both requests; the recommendation callback's onFinish
            // dismisses it.
            showLoading();
            loadRecommendBooks(bookId);
            loadBookLabels(bookId);
        } else {
            emptyView.showType(EmptyView.EmptyViewType.NO_NET);
        }
    }

    /**
     * Posts the book id and channel to the recommendation endpoint and fills the status text and
     * the two small book rows from the response. It then checks the shelf and, only for shelved
     * books, asks the server for the urge-button state.
     */
    private void loadRecommendBooks(String bookId) {
        // 查询书籍推荐数据
        ((PostRequest) ((PostRequest) HttpClient.post(UrlManager.UrlEndpoints.bookEndRecommend().toString())
                .params("bookId", this.bookId, new boolean[0]))
                .params("cnid", GlobalApp.getInstance().getChannel2(), new boolean[0]))
                .execute(new JsonCallback<BookRecommendBean>() {
                    // On a network error, the page shows the no-data state and hides the whole
                    // content area, so the label rows are hidden as well.
                    @Override
                    public void onError(Response<BookRecommendBean> response) {
                        super.onError(response);
                        emptyView.showType(EmptyView.EmptyViewType.NO_DATA);
                        contentLayout.setVisibility(View.GONE);
                        BookEndActivity.this.dismissLoading();
                    }

                    // Runs after both success and error, so the loading dialog is closed even if
                    // an early return in onSuccess skips its own dismiss call.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        BookEndActivity.this.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<BookRecommendBean> response) {
                        // The response can arrive after the user has left the page; returning here
                        // avoids updating views of a finishing activity.
                        if (BookEndActivity.this.isFinishing()) {
                            return;
                        }
                        BookRecommendBean recommendBaseBean = response.body();
                        // A null body, a nonzero code or missing data are all handled the same way
                        // as a network error.
                        if (recommendBaseBean == null || recommendBaseBean.getCode() != 0 ||
                                recommendBaseBean.getData() == null) {
                            emptyView.showType(EmptyView.EmptyViewType.NO_DATA);
                            contentLayout.setVisibility(View.GONE);
                            BookEndActivity.this.dismissLoading();
                            return;
                        }
                        // The "look at others" section needs at least 3 books, while the
                        // same-author section needs only 1; below those counts each header and row
                        // is hidden.
                        if (recommendBaseBean.getData().getOtherBookInfo() != null &&
                                recommendBaseBean.getData().getOtherBookInfo().size() >= 3) {
                            lookOtherText.setVisibility(View.VISIBLE);
                            recommendLayout.setVisibility(View.VISIBLE);
                        } else {
                            lookOtherText.setVisibility(View.GONE);
                            recommendLayout.setVisibility(View.GONE);
                        }
                        if (recommendBaseBean.getData().getAuthorOtherBooks() != null &&
                                recommendBaseBean.getData().getAuthorOtherBooks().size() >= 1) {
                            otherBookText.setVisibility(View.VISIBLE);
                            otherBookLayout.setVisibility(View.VISIBLE);
                        } else {
                            otherBookText.setVisibility(View.GONE);
                            otherBookLayout.setVisibility(View.GONE);
                        }
                        // Stored before drawing so that the review button and cloneShareEntry work
                        // from this point on.
                        thisBookInfo = recommendBaseBean.getData().getThisBookInfo();
                        showBookStatus(recommendBaseBean.getData().getThisBookInfo());
                        showOtherBooks(recommendBaseBean.getData().getOtherBookInfo(),
                                recommendLayout, "大家都在看");
                        showOtherBooks(recommendBaseBean.getData().getAuthorOtherBooks(),
                                otherBookLayout, "同作者推荐");
                        // The content is only shown after all rows are filled, replacing the empty
                        // placeholder.
                        emptyView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        StatisticsManager.getInstance().trackEvent(bookId, "5001", "2-3");
                    }
                });
        // A RemoteException from the shelf lookup counts as not on the shelf.
        boolean onShelf;
        try {
            onShelf = GlobalApp.initUmengSdk().isBookOnShelf(this.bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
            onShelf = false;
        }
        // The urge button applies only to shelved books, so for other books it is hidden and the
        // state request is never sent.
        if (!onShelf) {
            cuiGengView.setVisibility(View.GONE);
            return;
        }
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) HttpClient.post(UrlManager.UrlEndpoints.cuiGengState().toString())
                .params("appname", "cxb", new boolean[0]))
                .params("bookId", this.bookId, new boolean[0]))
                .params("lastChapterId", chapterId, new boolean[0]))
                .params("lastChapterIndex", chapterIndex, new boolean[0]))
                .params("uid", GlobalApp.getInstance().getUserId(), new boolean[0]))
                .execute(new CuiGengStateCallback(this));
    }

    /**
     * Fetches the end-data sections for this book and channel; the callback object is handed this
     * activity.
     */
    private void loadBookLabels(String bookId) {
        ((GetRequest) ((GetRequest) HttpClient.get(UrlManager.UrlEndpoints.bookEndData().toString())
                .params("bookId", bookId, new boolean[0]))
                .params("cnid", GlobalApp.getInstance().getChannel2(), new boolean[0]))
                .execute(new BookEndCallback(this));
    }

    /**
     * Registers showRewardEntry as the callback for this book's reward data.
     */
    private void subscribeRewardUpdates() {
        BookRewardManager.getInstance().loadReward(bookId,
                bookRewardBean -> showRewardEntry(bookRewardBean));
    }

    /**
     * When AdStateChecker suppresses the reminder button, it is hidden and the two status texts
     * are re-centred by constraining both sides to the parent, since ConstraintLayout's PARENT_ID
     * is 0.
     */
    private void refreshNotificationView() {
        if (AdStateChecker.isSuppressed(this)) {
            openNotificationText.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams stateParams = (ConstraintLayout.LayoutParams) stateText.getLayoutParams();
            stateParams.leftToLeft = 0;
            stateParams.rightToRight = 0;
            stateText.setLayoutParams(stateParams);
            ConstraintLayout.LayoutParams tipParams = (ConstraintLayout.LayoutParams) stateTipText.getLayoutParams();
            tipParams.leftToLeft = 0;
            tipParams.rightToRight = 0;
            stateTipText.setLayoutParams(tipParams);
        } else {
            openNotificationText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断书籍是否在书架
     *
     * @return true 在书架; false 不在书架
     */
    private boolean isOnShelf(String bookId) {
        // A RemoteException from the shelf lookup is treated as not on the shelf, so callers show
        // the add button instead of failing.
        boolean isOnShelf;
        try {
            isOnShelf = GlobalApp.initUmengSdk().isBookOnShelf(bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
            isOnShelf = false;
        }
        return isOnShelf;
    }

    /**
     * Builds a 66dp reward row in code and inserts it into contentLayout. The row has avatars or a
     * default icon, a count text, an arrow and dividers above and below, and tapping it opens the
     * gift page.
     */
    private void showRewardEntry(BookRewardBean rewardBean) {
        if (rewardBean == null) {
            return;
        }
        if (!rewardBean.isShow()) {
            return;
        }
        // Skips the work once the activity is finishing or, on API 17 and later, already
        // destroyed, because the callback can arrive late.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        // This line shows the layout's divider field; the local variable named topDivider further
        // down is a separate view inside the new row and hides this field from that point on.
        topDivider.setVisibility(View.VISIBLE);

        int totalCount = rewardBean.getTotalCount();

        // Pixel sizes, each converted from dp: 30dp avatars, a 14dp gap used for every side
        // margin, and 6dp dividers.
        int iconSize = ViewUtils.dpToPx(30.0F);
        int iconMargin = ViewUtils.dpToPx(14.0F);
        int height = ViewUtils.dpToPx(6.0F);

        ConstraintLayout constraintLayout = new ConstraintLayout(this);
        // The row's own id lets its children constrain to it by id.
        constraintLayout.setId(R.id.book_end_reward_item);

        List<BookRewardBean.Top3ListDTO> rewardHeaders = rewardBean.getTop3List();
        // With no reward count or no top-user list, a single default icon is shown in place of
        // avatars.
        if (totalCount <= 0 || rewardHeaders == null || rewardHeaders.size() <= 0) {
            ImageView rewardView = new ImageView(this);
            // Both branches give the icon area the same id, so the count text can sit to its right
            // with one constraint whichever branch ran.
            rewardView.setId(R.id.book_end_reward_item_user_icon);
            rewardView.setBackgroundResource(R.mipmap.book_end_reward_icon);

            ConstraintLayout.LayoutParams rewardViewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            rewardViewParams.topToTop = R.id.book_end_reward_item;
            rewardViewParams.bottomToBottom = R.id.book_end_reward_item;
            rewardViewParams.leftToLeft = R.id.book_end_reward_item;
            rewardViewParams.leftMargin = iconMargin;
            constraintLayout.addView(rewardView, rewardViewParams);
        } else {
            int rewardHeadersSize = rewardHeaders.size();
            // Shows at most three avatars even if the list is longer.
            if (rewardHeadersSize > 3) {
                rewardHeadersSize = 3;
            }

            ConstraintLayout rewardUserIconLayout = new ConstraintLayout(this);
            rewardUserIconLayout.setId(R.id.book_end_reward_item_user_icon);

            RequestOptions options = new RequestOptions()
                    .transform(new RoundBorderTransform(2.0F, getResources().getColor(com.example.kwad.R.color.white)))
                    .error(R.drawable.img_slider_header)
                    .placeholder(R.drawable.img_slider_header);
            // Adds avatars from last to first, so the first user is added last and drawn on top of
            // the overlap.
            for (int i = rewardHeadersSize - 1; i >= 0; i--) {
                ImageView rewardUserIcon = new ImageView(this);
                String logo = rewardHeaders.get(i).getUserLogo();
                Glide.with(this).load(logo)
                        .apply(options)
                        .into(rewardUserIcon);

                ConstraintLayout.LayoutParams rewardIconViewParams = new ConstraintLayout.LayoutParams(iconSize, iconSize);
                rewardIconViewParams.topToTop = R.id.book_end_reward_item_user_icon;
                rewardIconViewParams.leftToLeft = R.id.book_end_reward_item_user_icon;
                // Each avatar is shifted half an icon from the one before it. At 30dp and density
                // 3 (90px), the offsets are 0, 45 and 90px.
                rewardIconViewParams.leftMargin = iconSize / 2 * i;
                rewardUserIconLayout.addView(rewardUserIcon, rewardIconViewParams);
            }

            // The avatar group is exactly one icon tall and as wide as its overlapping children.
            ConstraintLayout.LayoutParams rewardIconParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, iconSize);
            rewardIconParams.topToTop = R.id.book_end_reward_item;
            rewardIconParams.bottomToBottom = R.id.book_end_reward_item;
            rewardIconParams.leftToLeft = R.id.book_end_reward_item;
            rewardIconParams.leftMargin = iconMargin;
            constraintLayout.addView(rewardUserIconLayout, rewardIconParams);
        }

        TextView rewardTextView = new TextView(this);
        rewardTextView.setTextSize(13);
        rewardTextView.setTextColor(getResources().getColor(R.color.black_333333));
        // Shows the supporter count, for example 12 gives "12人打赏此书", or the plain reward label
        // when the count is zero or below.
        rewardTextView.setText(totalCount >0 ? totalCount + "人打赏此书" : "打赏");

        ConstraintLayout.LayoutParams rewardTextViewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        rewardTextViewParams.topToTop = R.id.book_end_reward_item;
        rewardTextViewParams.bottomToBottom = R.id.book_end_reward_item;
        rewardTextViewParams.leftToRight = R.id.book_end_reward_item_user_icon;
        rewardTextViewParams.leftMargin = iconMargin;
        constraintLayout.addView(rewardTextView, rewardTextViewParams);

        ImageView rightTo = new ImageView(this);
        rightTo.setImageResource(R.drawable.icon_to_right);

        ConstraintLayout.LayoutParams rightToParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        rightToParams.topToTop = R.id.book_end_reward_item;
        rightToParams.bottomToBottom = R.id.book_end_reward_item;
        rightToParams.rightToRight = R.id.book_end_reward_item;
        rightToParams.rightMargin = iconMargin;
        constraintLayout.addView(rightTo, rightToParams);

        View topDivider = new View(this);
        topDivider.setBackgroundColor(Color.parseColor("#F5F5F5"));

        // A width of 0 makes the divider span between its left and right constraints, which here
        // is the full row.
        ConstraintLayout.LayoutParams topDividerParams = new ConstraintLayout.LayoutParams(0, height);
        topDividerParams.topToTop = R.id.book_end_reward_item;
        topDividerParams.leftToLeft = R.id.book_end_reward_item;
        topDividerParams.rightToRight = R.id.book_end_reward_item;
        constraintLayout.addView(topDivider, topDividerParams);

        View bottomDivider = new View(this);
        bottomDivider.setBackgroundColor(Color.parseColor("#F5F5F5"));

        ConstraintLayout.LayoutParams bottomDividerParams = new ConstraintLayout.LayoutParams(0, height);
        bottomDividerParams.bottomToBottom = R.id.book_end_reward_item;
        bottomDividerParams.leftToLeft = R.id.book_end_reward_item;
        bottomDividerParams.rightToRight = R.id.book_end_reward_item;
        constraintLayout.addView(bottomDivider, bottomDividerParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(66.0F));
        // Inserted at child position 4 of contentLayout, not appended, so the row sits at a fixed
        // place among the layout's sections.
        contentLayout.addView(constraintLayout, 4, params);
        // The lambda opens the gift page with a "bookEnd" source, logs the click, then reports it
        // to the Sensors Data helper.
        constraintLayout.setOnClickListener(v -> {
            IntentNavigator.openGiftPage(this, bookId, bookName, "bookEnd");
            EventTracker.getInstance().trackClick("book_end_button_click", "button_name", "打赏");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onCommentSubmitted(String commentContent, int CommentRate) {
        pendingComment = commentContent;
        int rateValue = 0;
        if (CommentRate >= 0) {
            rateValue = CommentRate + 1;
        }
        EventTracker.getInstance().trackCommentSubmit(bookId, bookName, rateValue);
    }

    @Override
    public void postComment(String commentContent, int rate) {
        DebugLog.i(TAG, commentContent);
        // The pending text is cleared at the start, before the network check, so even an offline
        // attempt discards it.
        pendingComment = "";
        if (DeviceUtils.isOnline()) {
            DebugLog.d(TAG, rate + "before");
            // Converts the dialog's 0-based rating into the 1-based value sent to the server; for
            // example 4 becomes 5, and -1 (no rating) becomes 0.
            if (rate >= 0) {
                rate = rate + 1;
            } else {
                rate = 0;
            }
            DebugLog.d(TAG, rate + "after");
            EventTracker.getInstance().trackCommentSubmit(bookId, bookName, rate);
            showLoading(getString(R.string.comment_posting));
            // The author id is the signed-in account's numeric id, turned into a string.
            String createId = String.valueOf(GlobalApp.getInstance().getAccount().getId());
            // an empty comment falls back to the comment source id
            String commentText = TextUtils.isEmpty(commentContent) ? commentSourceId : commentContent;
            EventTracker.getInstance().trackComment("contentComment",
                    bookId, bookName, bookAuthor,
                    "end_recommend", commentSourceId, "", "书评");
            // The "0" argument is passed through to CommentManager unchanged; the rating is sent
            // as a string.
            CommentManager.getInstance().publishComment(funType, sortType, commentSourceId,
                    createId, "0", commentText, String.valueOf(rate));
        } else {
            ToastHelper.showShort(R.string.live_no_net);
        }

    }

    /**
     * Asks the position endpoint for books tied to this book and user, sending the app name,
     * position 2, user id and app version; the callback object is handed this activity.
     */
    public void loadBookInfoByPosition(String bookId, String positionId) {
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) HttpClient
                .get(UrlManager.UrlEndpoints.positionBooks().toString())
                .params("appName", "cxb", new boolean[0]))
                .params("bookId", bookId, new boolean[0]))
                .params("position", 2, new boolean[0]))
                .params("uid", GlobalApp.getInstance().getUserId(), new boolean[0]))
                .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0]))
                .execute(new PositionBookCallback(this));
    }

    /**
     * Turns one section's data array into BoardBookInfo objects. Entries without a bookid are
     * skipped, and a malformed entry is logged and skipped without ending the loop. Empty or null
     * input gives an empty list.
     */
    private List<BoardBookInfo> parseBoardBooks(JSONObject object) {
        List<BoardBookInfo> boardBooks = new ArrayList<>();
        if (object != null) {
            JSONArray bookList = JsonParser.getJsonArray(object, "data");
            if (bookList != null && bookList.length() > 0) {
                for (int i = 0; i < bookList.length(); i++) {
                    try {
                        JSONObject item = bookList.getJSONObject(i);
                        String bookId = JsonParser.getString(item, "bookid");
                        if (TextUtils.isEmpty(bookId)) {
                            continue;
                        }
                        BoardBookInfo boardBookInfo = new BoardBookInfo();
                        boardBookInfo.setBookId(bookId);
                        boardBookInfo.setAuthor(JsonParser.getString(item, "authorName"));
                        boardBookInfo.setName(JsonParser.getString(item, "newBookName"));
                        boardBookInfo.setCover(JsonParser.getString(item, "cover"));
                        boardBookInfo.setSummary(JsonParser.getString(item, "intro"));
                        boardBookInfo.setStatus(JsonParser.getString(item, "bookStatue"));
                        boardBookInfo.setWords(JsonParser.getString(item, "wordCount"));
                        boardBookInfo.setType(JsonParser.getString(item, "categoryName"));
                        // The category colour is read early but applied only at the end, after the
                        // other fields are set.
                        String text = JsonParser.getString(item, "categoryColor");
                        boardBookInfo.setPopularity(JsonParser.getString(item, "popularity"));
                        boardBookInfo.setOnline(JsonParser.getString(item, "online"));
                        boardBookInfo.setGrade(JsonParser.getString(item, "grade"));

                        boardBookInfo.setCategoryName(JsonParser.getString(item, "categoryName"));
                        boardBookInfo.setItemSetId(JsonParser.getString(item, "itemSetId"));
                        boardBookInfo.setSceneId(JsonParser.getString(item, "sceneId"));
                        boardBookInfo.setContext(JsonParser.getString(item, "context"));
                        boardBookInfo.setTraceInfo(JsonParser.getString(item, "traceInfo"));
                        boardBookInfo.setRankInfo(JsonParser.getString(item, "rankInfo"));

                        // Only values starting with '#' are parsed; an unparsable colour is logged
                        // and the book is still added, just without a type colour.
                        if (!TextUtils.isEmpty(text) && text.startsWith("#")) {
                            try {
                                int color = Color.parseColor(text.trim());
                                boardBookInfo.setTypeColor(color);
                            } catch (Exception colorException) {
                                colorException.printStackTrace();
                            }
                        }
                        boardBooks.add(boardBookInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return boardBooks;
    }

    /**
     * Status "03" selects the finished text; any other value, including null, shows the continuing
     * text. A null book leaves the layout defaults in place.
     */
    private void showBookStatus(BookRecommendBean.DataBean.ThisBookInfoBean bookInfoBean) {
        if (bookInfoBean == null) {
            return;
        }
        if (TextUtils.equals("03", bookInfoBean.getBookStatue())) {
            stateText.setText("本书已完结");
            stateTipText.setText("恭喜你，又读完一本书");
        } else {
            stateText.setText("未完待续");
            stateTipText.setText("作者正在码字中~");
        }
    }

    /**
     * Fills a row with up to three books from the recommendation response, sized to itemWidth and
     * itemHeight. The row is cleared first, so calling this again replaces its contents instead of
     * adding to them.
     */
    private void showOtherBooks(List<BookRecommendBean.DataBean.OtherBookInfoBean> bookList,
                                LinearLayout container, String tagTitle) {
        container.removeAllViews();
        if (bookList == null || bookList.isEmpty()) {
            return;
        }
        // An exposure event is sent only when the list has books, tagged with the row title.
        EventTracker.getInstance().trackExposure("RecommendedPositonView", "", tagTitle,
                 new String[]{"", "bookend"});
        int showCount = bookList.size() > 3 ? 3 : bookList.size();
        for (int i = 0; i < showCount; i++) {
            BookRecommendBean.DataBean.OtherBookInfoBean bookInfo = bookList.get(i);
            View boardBookItem = LayoutInflater.from(this).inflate(R.layout.newboard_through_book_verital_book_item, null);
            ImageView coverView = (ImageView) boardBookItem.findViewById(R.id.book_image);
            TextView nameView = (TextView) boardBookItem.findViewById(R.id.tv_book_name);
            TextView popularityView = (TextView) boardBookItem.findViewById(R.id.tv_renqi);
            // The cover, name and popularity label are all forced to itemWidth so the three items
            // line up as equal columns.
            ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            coverParams.width = itemWidth;
            coverParams.height = itemHeight;
            coverView.setLayoutParams(coverParams);
            ConstraintLayout.LayoutParams nameParams = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            nameParams.width = itemWidth;
            nameView.setLayoutParams(nameParams);
            ConstraintLayout.LayoutParams popularityParams = (ConstraintLayout.LayoutParams) popularityView.getLayoutParams();
            popularityParams.width = itemWidth;
            popularityView.setLayoutParams(popularityParams);
            GlideLoader.forView(coverView).loadWithPlaceholders(bookInfo.getBookImg(), R.drawable.default_book_bg_small, 0);
            nameView.setText(bookInfo.getBookName());
            // Read percentage takes priority; otherwise the popularity gets a suffix based on its
            // format. For example "3.5" becomes "3.5万人气值" and "800" becomes "800人气值".
            if (TextUtils.isEmpty(bookInfo.getReadPercent())) {
                popularityView.setText(bookInfo.getPopularity().contains(".") ? bookInfo.getPopularity() + "万人气值" : bookInfo.getPopularity() + "人气值");
            } else {
                popularityView.setText(bookInfo.getReadPercent() + "读过");
            }

            // The tap listener keeps the book and row title for its own click handling.
            boardBookItem.setOnClickListener(new OtherBookClickListener(this, bookInfo, tagTitle));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The gap splits the space left after three covers and 32dp of padding into two equal
            // parts. For example, on a 1080px screen at density 3 it is (1080 - 810 - 96) / 2 =
            // 87px, added to the right of every item except the one whose index is the list's
            // last.
            if (i != bookList.size() - 1) {
                int margin = (DeviceUtils.getScreenSize().first - itemWidth * 3 - DeviceUtils.dipToPx(32)) / 2;
                lp.setMargins(0, 0, margin, 0);
            }
            container.addView(boardBookItem, lp);
        }
    }

    /**
     * Draws one vertical row per board book with cover, name, grade, intro, an info line and a
     * shelf button. An empty or null list hides both the container and its title. The exposure
     * event fires once after all rows are added.
     */
    private void showBoardBooks(List<BoardBookInfo> boardBooks, TextView title, LinearLayout booksContainer, String label) {
        booksContainer.removeAllViews();
        if (boardBooks == null || boardBooks.isEmpty()) {
            booksContainer.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            return;
        }
        booksContainer.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(label);
        for (int i = 0; i < boardBooks.size(); i++) {
            BoardBookInfo bookInfo = boardBooks.get(i);
            View boardBookItem = LayoutInflater.from(this).inflate(R.layout.item_book_end_list_layout, null);
            ImageView coverView = (ImageView) boardBookItem.findViewById(R.id.book_image);
            TextView nameView = (TextView) boardBookItem.findViewById(R.id.tv_book_name);
            TextView gradeView = (TextView) boardBookItem.findViewById(R.id.tv_grade);
            TextView introView = (TextView) boardBookItem.findViewById(R.id.tv_book_intro);
            TextView infoView = (TextView) boardBookItem.findViewById(R.id.tv_book_info);
            TextView shelfView = (TextView) boardBookItem.findViewById(R.id.tv_add_shelf);
            GlideLoader.forView(coverView).loadWithPlaceholders(bookInfo.getCover(), R.drawable.default_book_bg_small, 0);
            nameView.setText(bookInfo.getName());
            introView.setText(!TextUtils.isEmpty(bookInfo.getSummary()) ? bookInfo.getSummary() : "");
            gradeView.setText(bookInfo.getGrade());
            TextViewUtils.applyTagStyle(gradeView);
            // The info line joins category, state and word count with a middle dot, leaving out
            // empty parts. For example "Fantasy", a non-empty status with isEnd() true, and "120万"
            // give "Fantasy·完结·120万".
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(bookInfo.getCategoryName())) {
                stringBuilder.append(bookInfo.getCategoryName()).append("·");
            }
            if (!TextUtils.isEmpty(bookInfo.getStatus())) {
                stringBuilder.append(bookInfo.isEnd() ? "完结" : "连载").append("·");
            }
            if (!TextUtils.isEmpty(bookInfo.getWords())) {
                stringBuilder.append(bookInfo.getWords());
            }
            infoView.setText(stringBuilder.toString());
            // The shelf state is looked up for each book when its row is drawn, so the button
            // matches the shelf at render time.
            boolean shelfStatus = isOnShelf(bookInfo.getBookId());
            updateShelfButton(shelfView, shelfStatus);
            shelfView.setOnClickListener(new AddShelfClickListener(this, bookInfo));

            boardBookItem.setOnClickListener(new BoardBookClickListener(this, bookInfo, label));

            booksContainer.addView(boardBookItem);
        }
        EventTracker.getInstance().trackExposure(
                "RecommendedPositonView", "", label,
                new String[]{"完结页追更推书", "bookend"});
    }

    /**
     * Turns a tag section's data array into LabelInfo objects with id, name, hot value and
     * pindaoId. A malformed entry is logged and skipped, and null or empty input gives an empty
     * list.
     */
    private List<BoardHotLabelInfo.LabelInfo> parseHotLabels(JSONObject object) {
        List<BoardHotLabelInfo.LabelInfo> hotLabels = new ArrayList<>();
        if (object != null) {
            JSONArray labelList = JsonParser.getJsonArray(object, "data");
            if (labelList != null && labelList.length() > 0) {
                for (int i = 0; i < labelList.length(); i++) {
                    try {
                        JSONObject item = labelList.getJSONObject(i);
                        BoardHotLabelInfo.LabelInfo hotLabelInfo = new BoardHotLabelInfo.LabelInfo();
                        hotLabelInfo.setId(JsonParser.getInt(item, "id"));
                        hotLabelInfo.setName(JsonParser.getString(item, "name"));
                        hotLabelInfo.setHot(JsonParser.getInt(item, "hot"));
                        hotLabelInfo.setPindaoId(JsonParser.getString(item, "pindaoId"));
                        hotLabels.add(hotLabelInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return hotLabels;
    }

    /**
     * Lays out the tag chips in one row under the given title, hiding both when the list is empty,
     * then sends one exposure event for the row.
     */
    private void showHotLabels(List<BoardHotLabelInfo.LabelInfo> labelList, TextView title, LinearLayout labelsContainer, String label) {
        labelsContainer.removeAllViews();
        if (labelList == null || labelList.isEmpty()) {
            labelsContainer.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            return;
        }
        labelsContainer.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(label);
        for (int i = 0; i < labelList.size(); i++) {
            BoardHotLabelInfo.LabelInfo labelInfo = labelList.get(i);
            // Only the first chip gets no left margin, so the spacing appears only between chips.
            TextView labelItem = createLabelView(labelInfo.getId(), labelInfo.getPindaoId(),
                    label, labelInfo.getName(), i == 0 ? false : true);
            labelsContainer.addView(labelItem);
        }
        EventTracker.getInstance().trackExposure("RecommendedPositonView", "", label,
                new String[]{"完结页标签推书", "bookend"});
    }

    /**
     * Builds one grey, centred tag chip showing "#" and two spaces before the name. With addMargin
     * it gets a 10dp left margin; otherwise it keeps default layout params. Its tap listener holds
     * the label id, pindaoId, name and row title.
     */
    private TextView createLabelView(int labelId, String pindaoId, String label, String labelName, boolean addMargin) {
        TextView labeLayout = new TextView(this);
        labeLayout.setTextSize(12);
        labeLayout.setTextColor(getResources().getColor(R.color.color_333333));
        labeLayout.setBackground(getResources().getDrawable(R.drawable.shape_book_end_btn_bg_gray));
        labeLayout.setPadding(DeviceUtils.dipToPx(14), DeviceUtils.dipToPx(6), DeviceUtils.dipToPx(14), DeviceUtils.dipToPx(6));
        labeLayout.setGravity(Gravity.CENTER);
        labeLayout.setText("#  " +labelName);
        if (addMargin) {
            LinearLayout.LayoutParams boardHotLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            boardHotLabelParams.leftMargin = DeviceUtils.dipToPx(10);
            labeLayout.setLayoutParams(boardHotLabelParams);
        }
        labeLayout.setOnClickListener(new LabelClickListener(this, labelId, pindaoId, labelName, label));
        return labeLayout;
    }

    /**
     * On the shelf the button turns grey with grey text and reads "已在书架"; off the shelf it turns
     * orange and reads "加入书架".
     */
    private void updateShelfButton(TextView shelfView, boolean bookOnShelf) {
        if (bookOnShelf) {
            shelfView.setBackground(getResources().getDrawable(R.drawable.shape_book_end_btn_bg_gray));
            shelfView.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            shelfView.setBackground(getResources().getDrawable(R.drawable.shape_book_end_btn_bg_orange));
            shelfView.setTextColor(getResources().getColor(R.color.color_F89F20));
        }
        shelfView.setText(bookOnShelf ? "已在书架" : "加入书架");
    }

    /**
     * Adds the board book to the shelf through the reader controller with a "bookend" source. It
     * then reads the shelf state back and updates the button only when the book is confirmed
     * present.
     */
    void addBookToShelf(View shelfView, BoardBookInfo bookInfo) {
        ShelfBook addShelfBook = new ShelfBook();
        addShelfBook.setBookId(bookInfo.getBookId());
        addShelfBook.setBookImgUrl(bookInfo.getCover());
        addShelfBook.setBookName(bookInfo.getName());
        addShelfBook.setAuthorName(bookInfo.getAuthor());

        ReadApplication.getReaderController().addShelfBook(addShelfBook, "bookend");
        // If the book is still not on the shelf, the button and its listener are left as they
        // were, so the user can tap again.
        boolean isOnShelf = isOnShelf(bookInfo.getBookId());
        if (!isOnShelf) {
            return;
        }

        TextView shelfTextView = (TextView) shelfView;
        updateShelfButton(shelfTextView, isOnShelf);
        // Clearing the listener stops repeat adds once the button shows the book as shelved.
        shelfView.setOnClickListener(null);
    }

    /**
     * Wraps the recommendation-click tracking event in a ShelfBook built from the given fields;
     * any exception is logged, so a tracking failure cannot break the caller's navigation.
     */
    final void reportRecommendClick(String bookId, String bookName, String author,
                                    String status, String tag, String source, String event) {
        try {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookId(bookId);
            shelfBook.setBookName(bookName);
            shelfBook.setAuthorName(author);
            shelfBook.setStatus(status);
            EventTracker.getInstance().trackRecommendClick(shelfBook, "RecommendedPositonClick", tag, "", source, event, "toDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Latest text from the comment dialog; set by onCommentSubmitted and cleared by postComment.
     */
    private String pendingComment;

    /**
     * Converts sp to pixels using the display metrics, truncating the result. For example, 18sp at
     * a scaled density of 3 gives 54px.
     */
    private int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    private void animateView(View view, double toX, double toY) {
    }

    /**
     * The page id is the class tag; getPtf returns the same "5001" code this class passes to
     * trackEvent and BindMobileNumber.
     */
    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    protected String getPtf() {
        return "5001";
    }

    /**
     * Posts the book, last chapter and user id to the compensation endpoint; used by the urge
     * button's state 1, and its callback object is handed this activity.
     */
    private void compensateBreakUpdate() {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) HttpClient
                .post(UrlManager.UrlEndpoints.cuiGengCompensate().toString())
                .params("appname", "cxb", new boolean[0]))
                .params("bookId", bookId, new boolean[0]))
                .params("lastChapterId", chapterId, new boolean[0]))
                .params("lastChapterIndex", chapterIndex, new boolean[0]))
                .params("uid", GlobalApp.getInstance().getUserId(), new boolean[0]))
                .execute(new CompensateCallback(this));
    }

    /**
     * Posts the same fields to the coin endpoint; used by the urge button's state 3, and its
     * callback object is handed this activity.
     */
    private void claimCoins() {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) HttpClient
                .post(UrlManager.UrlEndpoints.cuiGengCoins().toString())
                .params("appname", "cxb", new boolean[0]))
                .params("bookId", bookId, new boolean[0]))
                .params("lastChapterId", chapterId, new boolean[0]))
                .params("lastChapterIndex", chapterIndex, new boolean[0]))
                .params("uid", GlobalApp.getInstance().getUserId(), new boolean[0]))
                .execute(new ClaimCoinsCallback(this));
    }

    /**
     * Branches on the view id for the review, urge and reminder buttons. Every path, including
     * each early return, reports the click to the Sensors Data helper exactly once.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_book_end_share) {
            // Both checks show the same network-error toast; the first covers the case where the
            // recommendation request has not filled thisBookInfo yet.
            if (thisBookInfo == null) {
                ToastHelper.showShort(R.string.txt_network_exception);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!DeviceUtils.isOnline()) {
                ToastHelper.showShort(R.string.txt_network_exception);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The source key is set here, before the bind check, so the bind dialog and the review
            // screen both get the full key.
            commentSourceId = "book_" + bookId;
            // An account without a bound phone number gets the bind dialog and never reaches the
            // review screen.
            if (!GlobalApp.getInstance().getAccount().isBind()) {
                BindMobileNumber.newInstance(commentSourceId, "5001", "1-1", "图书末页")
                        .show(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            EventTracker.getInstance().trackClick("book_end_button_click", "button_name", "写书评");
            // Opens the review editor for this book, passing the hot sort, detail function, source
            // key, name, author and a "book_end" source.
            startActivity(BookCommentPublishActivity.createIntent(this, thisBookInfo.getBookId(),
                    Integer.parseInt("1"),
                    CommentConstants.COMMENT_TYPE.BOOK_TYPE.value,
                    CommentConstants.SORT_TYPE.HOT_TYPE.value, CommentConstants.FUN_TYPE.DETAIL_TYPE.value,
                    commentSourceId, "", "", "", thisBookInfo.getBookName(), thisBookInfo.getAuthorName(), "book_end", 0));
        } else if (id == R.id.tv_book_cuigeng) {
            // Stays empty for state -1 and for unknown states, so only the three action states
            // send a tracking event.
            String eventAction = "";
            // -1: hidden, 1: break-update compensation, 2: urging in progress, 3: coins to claim
            switch (cuiGengState) {
                case -1:
                    cuiGengView.setVisibility(View.GONE);
                    break;
                case 1:
                    compensateBreakUpdate();
                    eventAction = "断更赔付";
                    break;
                case 2:
                    ToastHelper.showShort("已通知作者火速更新～");
                    eventAction = "催更中";
                    break;
                case 3:
                    claimCoins();
                    eventAction = "领取金币";
                    break;
            }
            if (!TextUtils.isEmpty(eventAction)) {
                EventTracker.getInstance().trackBookAction(bookId, bookName, eventAction);
            }
        } else if (id == R.id.tv_open_notification) {
            EventTracker.getInstance().trackClick("book_end_button_click", "button_name", "开启提醒");
            // Shows the popup created in initDialog; the XPopup builder is built fresh on each
            // tap, but the popup instance is reused.
            new XPopup.Builder(BookEndActivity.this)
                    .asCustom(mNotificationSetDialog)
                    .show();
        }
        // Shared exit for all branches that do not return early, so each click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

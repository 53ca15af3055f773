/*
 * Bottom popup that shows a single comment at the top, its replies below it, and a footer for
 * loading more replies. The constructor keeps the book, chapter and paragraph context and derives
 * the reply topic key and the cache key from the comment id and comment type. onCreate looks up
 * the views, builds the header, reply and footer delegate items with their callbacks, and starts
 * the first load. That load uses cached replies when there are any and otherwise calls the
 * reply-list endpoint. requestCommentPage serves the first load and requestCommentList serves
 * load-more; they send the same request and differ only in the callback that handles the response.
 * init applies the day or night theme, onShow records a view event for the comment type, and
 * onDismiss asks a reader host to return to full screen.
 */
package com.ixneren.reader.readercomment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.readercomment.adapter.CommentFooterItem;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailHeader;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailItem;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

public class ChapterDetailCommentDialog extends BottomPopupView implements View.OnClickListener {
    private static final String TAG = "ChapterListCommentDialog";
    public RecyclerDelegateAdapter delegateAdapter;
    /**
     * Sent as the "sort" parameter and also used to select the cached data set.
     */
    int sortType = CommentConstants.SORT_TYPE.TIME_TYPE.value;
    private ReaderCommentDetailHeader header;
    CommentFooterItem footerItem;
    ReaderCommentDetailItem detailItem;
    int unusedIndex;
    boolean unusedFlag;
    List<CommentBean> comments;
    Context context;
    CommentBean comment;
    /**
     * Passed as the funcType argument of both request methods.
     */
    private int funType = CommentConstants.FUN_TYPE.TIME_TYPE.value;
    int pageSize = 10;
    int page = 1;
    private String userId;
    private ConstraintLayout mainLayout;
    private TextView editTextView;
    private RecyclerView recyclerView;
    private SuperTextView bgTextView;
    private ImageView inputTipsImage;
    private TextView titleView;
    private View bottomDivider;
    private TextView commentCountView;
    private View topDivider;
    private ImageView leftButton;
    private String commentId;
    String bookId;
    String bookName;
    String bookAuthor;
    /**
     * Formatted into the comment-count label, which onCreate then hides.
     */
    int ideaCount;
    DetailStatusChangeListener statusListener;
    private String topicKey;
    String chapterId;
    int paraIndex;
    private String paraCommentContent;
    int commentType;
    /**
     * Built in the constructor; for example, commentType 2 and commentId 15 give
     * "2detail_reply_15".
     */
    String cacheKey;


    /**
     * commentBean must be non-null because its id is read immediately to build topicKey and
     * cacheKey.
     */
    public ChapterDetailCommentDialog(@NonNull Context context, CommentBean commentBean, String bookId, String bookName,
                                      String bookAuthor, int commentCount, int commentType, int paraIndex, String chapterId) {
        super(context);
        this.context = context;
        comment = commentBean;
        commentId = String.valueOf(commentBean.getCommentId());
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.ideaCount = commentCount;
        topicKey = "reply_" + commentId;
        this.commentType = commentType;
        cacheKey = commentType + "detail_" + topicKey;
        this.paraIndex = paraIndex;
        this.chapterId = chapterId;
    }

    /**
     * Picks drawables and colours by night mode and applies them to views that onCreate looks up,
     * so it needs those views to be assigned already or it throws a NullPointerException.
     */
    private void applyTheme() {
        boolean isNight = ThemeManager.getInstance().isNightMode();
        context.getResources().getColor(R.color.color_333333);
        context.getResources().getColor(com.example.kwad.R.color.gray_999);
        context.getResources().getColor(R.color.gray_666);
        Color.parseColor("#AAAAAA");
        Drawable backgroundRes;

        int contentColor, textHintColor, commentCountColor, bottomDividerColor;
        Drawable editTextViewDrawable;
        if (isNight) {
            backgroundRes = context.getResources().getDrawable(R.drawable.publish_book_comment_bg_night);
            contentColor = context.getResources().getColor(R.color.gray_666);
            textHintColor = Color.parseColor("#353535");
            bottomDividerColor = Color.parseColor("#555555");
            commentCountColor = Color.parseColor("#555555");
            editTextViewDrawable = context.getResources().getDrawable(R.drawable.comment_bottom_bg_night);
        } else {
            backgroundRes = context.getResources().getDrawable(R.drawable.publish_book_comment_bg);
            contentColor = context.getResources().getColor(R.color.color_333333);
            textHintColor = context.getResources().getColor(R.color.color_EEEEEE);
            bottomDividerColor = context.getResources().getColor(R.color.gray_666);
            commentCountColor = Color.parseColor("#AAAAAA");
            editTextViewDrawable = context.getResources().getDrawable(R.drawable.comment_bottom_bg);
        }

        topDivider.setBackgroundColor(textHintColor);
        mainLayout.setBackground(backgroundRes);
        titleView.setTextColor(contentColor);
        commentCountView.setTextColor(bottomDividerColor);
        bottomDivider.setBackgroundColor(textHintColor);
        bgTextView.setBackground(editTextViewDrawable);
        editTextView.setTextColor(commentCountColor);
        inputTipsImage.setColorFilter(bottomDividerColor);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of screen height; on a 2000-pixel screen that is 1600.
        return (int) (com.cysanor.library.dialog.util.ScreenUtil.getScreenHeight(getContext()) * .8f);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both the close button and the left button dismiss the popup; other ids fall through.
        switch (v.getId()) {
            case R.id.img_close_btn:
            case R.id.img_left_btn:
                dismiss();
                break;
        }
        // Click tracking runs for every click, after any dismiss.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setDetailStatusChangeBack(DetailStatusChangeListener listener) {
        statusListener = listener;
    }

    /**
     * Must be called before onCreate, which hands this text to the header.
     */
    public void setParaComment(String mParaComment) {
        paraCommentContent = mParaComment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        comments = new ArrayList<>();

        mainLayout = (ConstraintLayout) findViewById(R.id.main_constrainlayout);
        titleView = (TextView) findViewById(com.example.kwad.R.id.tv_title);
        titleView.setText("评论详情");
        titleView = (TextView) findViewById(com.example.kwad.R.id.tv_title);
        titleView.setTextColor(Color.parseColor(isDarkTheme() ? "#666666" : "#333333"));
        bottomDivider = findViewById(R.id.bottom_divider);
        editTextView = (TextView) findViewById(R.id.tv_edit_text);
        inputTipsImage = (ImageView) findViewById(R.id.imgInputTips);
        topDivider = findViewById(R.id.view_top_diver);
        inputTipsImage = (ImageView) findViewById(R.id.imgInputTips);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        leftButton = (ImageView) findViewById(R.id.img_left_btn);
        leftButton.setOnClickListener(this);

        leftButton.setVisibility(VISIBLE);

        leftButton.setColorFilter(Color.parseColor(ThemeManager.getInstance().isNightMode() ? "#555555" : "#979797"));

        commentCountView = (TextView) findViewById(R.id.tv_comment_count);
        // The label is filled in but hidden straight away.
        commentCountView.setText(context.getString(R.string.str_idea_count, ideaCount));
        commentCountView.setVisibility(GONE);

        delegateAdapter = new RecyclerDelegateAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Requires a signed-in account, because getAccount() is dereferenced without a null check.
        userId = String.valueOf(GlobalApp.getInstance().getAccount().getId());

        header = new ReaderCommentDetailHeader();
        // The header and the footer each hold a single row.
        header.setCount(1);
        header.setParaCommentContent(paraCommentContent);
        header.setData(comment);
        header.setHeaerThumbBack(new ChapterHeaderThumbCallback(this));

        detailItem = new ReaderCommentDetailItem();
        detailItem.setCommentType(commentType);
        detailItem.setmUserId(userId);
        detailItem.setBookID(bookId);
        detailItem.setParaIndex(paraIndex);
        detailItem.setChapterID(chapterId);
        detailItem.setBookAuthor(bookAuthor);
        detailItem.setBookName(bookName);
        detailItem.setCommentBack(new CommentItemCallback(this));

        footerItem = new CommentFooterItem();
        footerItem.setCount(1);
        footerItem.setFooterCallback(new CommentFooterCallback(this));


        // The items are registered in the order header, replies, footer.
        delegateAdapter.registerItem(header)
                .registerItem(detailItem)
                .registerItem(footerItem);

        recyclerView.setAdapter(delegateAdapter);

        bgTextView = (SuperTextView) findViewById(R.id.bg_stv);

        bgTextView.setOnClickListener(new CommentClickListener(this));

        recyclerView.addOnScrollListener(new CommentScrollListener(this));
        // The first load starts at offset 0.
        loadComments(0);
    }

    @Override
    protected void onDismiss() {
        super.dismiss();
        LogUtil.d(TAG, "章评评论 onDismiss");
        // Full screen is restored only when the host is a ReaderActivity that is not finishing.
        if (getContext() instanceof ReaderActivity) {
            if (!((ReaderActivity) getContext()).isFinishing()) {
                ((ReaderActivity) getContext()).enterFullScreenDelay();
            }
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        LogUtil.d(TAG, "章评评论 onShow");
        // Paragraph comments report their paragraph index and chapter comments report 0; any other
        // comment type records no event.
        if (commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
            EventTracker.getInstance().trackEvent("paragraph_comment_detail_view", bookId, "", "", "reader", "", "", "段评", chapterId, paraIndex, commentId);
        } else if (commentType == CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value) {
            EventTracker.getInstance().trackEvent("chapter_comment_detail_view", bookId, "", "", "reader", "", "", "章评", chapterId, 0, commentId);
        }
    }

    @Override
    public void init() {
        // The theme is applied before the base initialisation runs.
        applyTheme();
        super.init();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chapter_comment_list;
    }

    /**
     * Refreshes userId from the current account and passes page as the start offset; the footer is
     * set to loading after either branch.
     */
    final void loadMoreComments(int page) {
        if (!TextUtils.isEmpty(bookId)) {
            userId = String.valueOf(GlobalApp.getInstance().getAccount().getId());
            requestCommentList(funType, topicKey, userId, page, pageSize, sortType);
        } else {
            ToastHelper.showShort(context.getString(R.string.comment_param_error));
        }
        delegateAdapter.setFooterStatusLoading();
    }

    /**
     * Cached replies for cacheKey and the current sortType are delivered after a 200 ms delay on
     * the RecyclerView; a missing or empty cache falls back to a network request.
     */
    private void loadComments(int page) {
        if (!TextUtils.isEmpty(topicKey)) {
            CommentCacheBean commentCacheBean = CommentCache.getInstance().getCache(cacheKey, sortType);
            if (null != commentCacheBean) {
                List<CommentBean> beans = commentCacheBean.getData();
                if (null != beans && beans.size() > 0) {
                    recyclerView.postDelayed(new CommentDataCallback(this, beans), 200L);
                } else {
                    requestCommentPage(funType, topicKey, userId, page, pageSize, sortType);
                }
            } else {
                requestCommentPage(funType, topicKey, userId, page, pageSize, sortType);
            }
        } else {
            ToastHelper.showShort(context.getString(R.string.comment_param_error));
        }
    }

    /**
     * Returns without a request when offline or when topicKey or userId is empty; a negative start
     * is clamped, so -10 is sent as "0"; dataType is always 2.
     */
    public void requestCommentList(int funcType, String topicKey, String userId, int start, int count, int sortType) {
        if (!DeviceUtils.isOnline()) {
            return;
        }
        if (TextUtils.isEmpty(topicKey) || TextUtils.isEmpty(userId)) {
            return;
        }
        if (start < 0) {
            start = 0;
        }
        HttpClient.get(UrlManager.UrlEndpoints.commentReplyList().toString())
                .params("topicId", topicKey, new boolean[0])
                .params("userId", userId, new boolean[0])
                .params("start", String.valueOf(start), new boolean[0])
                .params("sort", String.valueOf(sortType), new boolean[0])
                .params("dataType", String.valueOf(2), new boolean[0])
                .tag(this)
                .execute(new CommentReplyCallback(this));
    }

    /**
     * Sends the same request as requestCommentList, but its response goes to CommentListCallback
     * instead of CommentReplyCallback.
     */
    public void requestCommentPage(int funcType, String topicKey, String userId, int start, int count, int sortType) {
        if (!DeviceUtils.isOnline()) {
            return;
        }
        if (TextUtils.isEmpty(topicKey) || TextUtils.isEmpty(userId)) {
            return;
        }
        if (start < 0) {
            start = 0;
        }
        HttpClient.get(UrlManager.UrlEndpoints.commentReplyList().toString())
                .params("topicId", topicKey, new boolean[0])
                .params("userId", userId, new boolean[0])
                .params("start", String.valueOf(start), new boolean[0])
                .params("sort", String.valueOf(sortType), new boolean[0])
                .params("dataType", String.valueOf(2), new boolean[0])
                .tag(this)
                .execute(new CommentListCallback(this));
    }

    /**
     * Callback contract held in statusListener; the expand flag carries the requested expanded or
     * collapsed state.
     */
    public interface DetailStatusChangeListener {
        public void onStatusChanged(boolean expand);

        public void onStatusReset();
    }
}

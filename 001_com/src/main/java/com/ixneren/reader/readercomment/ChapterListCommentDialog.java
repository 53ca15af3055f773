package com.ixneren.reader.readercomment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.readercomment.adapter.CommentFooterItem;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailItem;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.CommentItemParser;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * The reader's comment sheet of a chapter or of one paragraph: the hot comments of the topic
 * ("chapter_<book>_<chapter>" or "para_<book>_<chapter>_<paragraph>"), PAGE_SIZE at a time (the
 * footer or the list's end loads the next), each with its like and its replies (a tap opens the
 * thread, ChapterDetailCommentDialog), and a button to write one. The first page is cached in
 * CommentCache under "readerchapter_" or "readerpara_" plus the topic key, where the reader's
 * reply callbacks (CommentReplyChapterCallback, CommentReplyParaCallback) add to it.
 */
public class ChapterListCommentDialog extends BottomPopupView {

    private final int commentType;
    private final String chapterId;
    private final String bookId;
    private final String bookName;
    private final String author;
    private final int paraIndex;
    private final String topicKey;

    private static final int PAGE_SIZE = 20;

    private final List<CommentBean> comments = new ArrayList<>();
    private final ReaderCommentDetailItem rows = new ReaderCommentDetailItem();
    private final CommentFooterItem footer = new CommentFooterItem();
    private RecyclerDelegateAdapter adapter;
    private TextView titleView;
    private int total;

    /** The comments of a paragraph (commentType PARAGRAPH_TYPE) or of a chapter. */
    public ChapterListCommentDialog(Context context, int commentType, String chapterId, String bookId, String paraContent,
                                    String replyName, int paraIndex, String bookName, String author) {
        super(context);
        this.commentType = commentType;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.paraIndex = paraIndex;
        this.bookName = bookName;
        this.author = author;
        this.topicKey = commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value
                ? "para_" + bookId + "_" + chapterId + "_" + paraIndex
                : "chapter_" + bookId + "_" + chapterId;
    }

    /** The comments of a chapter, opened from the reader's menu (readClickType says how). */
    public ChapterListCommentDialog(Context context, int commentType, String chapterId, String bookId, String bookName,
                                    String author, int paraIndex, int readClickType) {
        this(context, commentType, chapterId, bookId, "", "", paraIndex, bookName, author);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);

        titleView = new TextView(getContext());
        titleView.setText(commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value ? "段评" : "章评");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        box.addView(titleView);

        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        rows.setCommentBack(new ReaderCommentDetailItem.CommentBack() {
            @Override
            public void onThumbUp(CommentBean bean, int position) {
                toggleThumb(bean);
            }

            @Override
            public void onReply(CommentBean bean, int position) {
                openThread(bean);
            }
        });
        footer.setCount(0);
        footer.setFooterCallback(() -> load(comments.size()));
        adapter = new RecyclerDelegateAdapter(getContext()).registerItem(rows).registerItem(footer);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)
                        && footer.getStatus() == LoadMoreDelegate.STATUS_COMPLETE && !comments.isEmpty()) {
                    load(comments.size());
                }
            }
        });
        box.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * 0.5f)));

        TextView write = new TextView(getContext());
        write.setText("写评论");
        write.setGravity(Gravity.CENTER);
        write.setTextColor(Color.parseColor("#FF9B00"));
        write.setPadding(0, pad / 2, 0, 0);
        write.setOnClickListener(v -> openReplyBox());
        box.addView(write);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        addView(box, lp);
        CommentCacheBean cached = CommentCache.getInstance().getCache(cacheKey(), 0);
        if (cached != null && cached.getData() != null && !cached.getData().isEmpty()) {
            show(0, cached.getData(), cached.getTotalCount());
        } else {
            load(0);
        }
    }

    private String cacheKey() {
        return (commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value ? "readerpara_" : "readerchapter_") + topicKey;
    }

    /** Asks for the page from start (0 replaces the list and the cache). */
    private void load(final int start) {
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort("网络异常");
            footer.setStatus(LoadMoreDelegate.STATUS_ERROR);
            return;
        }
        footer.setStatus(LoadMoreDelegate.STATUS_LOADING);
        AccountData account = GlobalApp.getInstance().getAccount();
        HttpClient.<String>get(UrlManager.ApiEndpoints.commentListApi().toString())
                .params("topicId", topicKey)
                .params("userId", String.valueOf(account == null ? -1 : account.getId()))
                .params("start", String.valueOf(start))
                .params("sort", String.valueOf(CommentConstants.SORT_TYPE.HOT_TYPE.value))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommentItem item = CommentItemParser.parse(response.body());
                        if (item == null) {
                            onError(response);
                            return;
                        }
                        List<CommentBean> data = item.getData() == null ? new ArrayList<>() : item.getData();
                        if (start == 0) {
                            CommentCache.getInstance().saveCache(cacheKey(), data, item.getCount(), 1, 0, false);
                        }
                        show(start, data, item.getCount());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastHelper.showShort("评论加载失败，点击重试");
                        footer.setCount(1);
                        footer.setStatus(LoadMoreDelegate.STATUS_ERROR);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void show(int start, List<CommentBean> data, int count) {
        if (start == 0) {
            comments.clear();
        }
        comments.addAll(data);
        total = Math.max(count, comments.size());
        rows.setData(comments);
        footer.setCount(comments.isEmpty() ? 0 : 1);
        footer.setStatus(comments.size() < total && data.size() >= PAGE_SIZE
                ? LoadMoreDelegate.STATUS_COMPLETE : LoadMoreDelegate.STATUS_NO_MORE);
        String title = commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value ? "段评" : "章评";
        titleView.setText(comments.isEmpty() ? title + " · 还没有评论，快来抢沙发吧" : title + " " + total);
        adapter.notifyDataSetChanged();
    }

    /** Flips the like of a comment at once and sends it. */
    private void toggleThumb(CommentBean bean) {
        AccountData account = GlobalApp.getInstance().getAccount();
        if (account == null) {
            ToastHelper.showShort("请先登录！");
            return;
        }
        boolean like = bean.getThumbupStatus() != CommentConstants.THUMBUP_STATUS.THUMBUP.value;
        bean.setThumbupStatus(like ? CommentConstants.THUMBUP_STATUS.THUMBUP.value : CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
        bean.setThumbupCount(Math.max(0, bean.getThumbupCount() + (like ? 1 : -1)));
        CommentManager.getInstance().thumbupComment(like, String.valueOf(bean.getCommentId()), String.valueOf(account.getId()), cacheKey());
        adapter.notifyDataSetChanged();
    }

    /** The comment with its replies, where one can answer it. */
    private void openThread(CommentBean bean) {
        if (GlobalApp.getInstance().getAccount() == null) {
            ToastHelper.showShort("请先登录！");
            return;
        }
        new XPopup.Builder(getContext()).autoOpenSoftInput(false).hasShadowBg(true).enableDrag(false)
                .asCustom(new ChapterDetailCommentDialog(getContext(), bean, bookId, bookName, author, total, commentType,
                        paraIndex, chapterId))
                .show();
    }

    private void openReplyBox() {
        ReaderCommentReplyDialog dialog = new ReaderCommentReplyDialog(getContext(), 2, commentType, topicKey, "", "",
                new ReaderCommentReplyDialog.Callback() {
                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onChapterReply(CommentBean bean) {
                        List<CommentBean> data = new ArrayList<>(comments);
                        data.add(0, bean);
                        CommentCache.getInstance().saveCache(cacheKey(), data, total + 1, 1, 0, false);
                        show(0, data, total + 1);
                    }

                    @Override
                    public void onParagraphReply(CommentBean bean) {
                        onChapterReply(bean);
                    }
                });
        dialog.setBookID(bookId);
        dialog.setBookName(bookName);
        dialog.setBookAuthor(author);
        dialog.setChapterID(chapterId);
        if (paraIndex >= 0) {
            dialog.setParaIndex(paraIndex);
        }
        dialog.setEditText("写下你的想法");
        dialog.showDialog();
    }
}

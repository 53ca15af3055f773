/*
 * Shows one topic comment as a header row, its replies beneath it, and a footer that pages in more
 * replies, filling the list from CommentCache first and then from the presenter. init reads the
 * comment from the intent, builds the three adapter items, shows any cached replies and asks for
 * the first page. resultDetailsComment replaces the list and saves it to the cache, while
 * resultLoadMoreDetailsComment appends to it. canLoadMore and the footer status together decide
 * whether the next footer tap loads another page, retries, or does nothing. A successful reply
 * reloads the first page.
 */
package com.ixneren.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.mvp.presenter.CommentDetailsPresenter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.readerapi.common.CommentConstants;
import com.sellaro.iaashow.R;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.ui.mvp.contract.comment.details.CommentDetailsView;

/**
 * 评论详情: one comment of a topic (with its first book, which can be added to the shelf) and its
 * replies page by page, newest first; "写回复" and each reply's "回复" open the reply box.
 * Extras (ReplyDetailClickListener): "commentId" (the CommentBean), "commentUser" (its author),
 * "books" (its books), "topicCategory" and "topicName".
 */
public class TopicReplyDetailActivity extends BaseMVPActivity<CommentDetailsPresenter> implements CommentDetailsView {

    private static final String TAG = "TopicReplyDetailActivity";
    /**
     * Page length for both the first request and later pages; a page shorter than this ends
     * paging.
     */
    static final int PAGE_SIZE = 20;

    CommentBean commentBean;
    String topicName = "";
    String topicCategory = "";
    /** The id of the comment whose replies are shown; the key of its replies in CommentCache. */
    String replyID = "";
    String mUserId = "";
    /**
     * Replies loaded so far, in server order; its size is the offset of the next page.
     */
    List<CommentBean> commentBeanList = new ArrayList<>();
    /** The open reply box, and the unsent text with the comment it was written to. */
    CommentReplyDialog commentReplyDialog;
    String lastComment = "";
    long lastCommentID = -1;
    /**
     * True only while another page may exist and no page request is in flight.
     */
    boolean canLoadMore;

    TitleBarView titleBarView;
    RecyclerView recyclerView;
    RecyclerDelegateAdapter recyclerDelegateAdapter;
    BookCommentHeaderItem headerItem;
    BookCommentDetailItem detailItem;
    LoadMoreItem loadMoreItem;

    @Override
    public int getLayout() {
        return R.layout.act_topic_reply_detail;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Serializable bean = intent.getSerializableExtra("commentId");
        // A missing or wrong-typed extra leaves an empty bean, so the screen still builds;
        // requestReplies then skips the request if its comment id is 0.
        commentBean = bean instanceof CommentBean ? (CommentBean) bean : new CommentBean();
        Serializable user = intent.getSerializableExtra("commentUser");
        // The author and books extras only fill gaps; values already on the bean win.
        if (commentBean.getUser() == null && user instanceof AccountData) {
            commentBean.setAccount((AccountData) user);
        }
        Serializable books = intent.getSerializableExtra("books");
        if (commentBean.getBooks() == null && books instanceof List) {
            commentBean.setBooks((List<CommentBooksBean>) books);
        }
        // Read before the adapter items are built, because their constructors copy topicName.
        topicName = intent.getStringExtra("topicName") == null ? "" : intent.getStringExtra("topicName");
        topicCategory = intent.getStringExtra("topicCategory") == null ? "" : intent.getStringExtra("topicCategory");
        replyID = String.valueOf(commentBean.getCommentId());
        mUserId = String.valueOf(GlobalApp.getInstance().getUserId());

        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle("评论详情");
        titleBarView.setOnTitleBarClickListener(new ReplyDetailTitleBarListener(this));
        findViewById(R.id.tv_reply_button).setOnClickListener(new ReplyButtonClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        headerItem = new BookCommentHeaderItem(this);
        detailItem = new BookCommentDetailItem(this);
        // Reply taps and like changes on reply rows go back to the activity through these
        // listeners.
        detailItem.commentBack = new ReplyItemClickListener(this);
        detailItem.thumbBack = new ReplyItemActionListener(this);
        loadMoreItem = new LoadMoreItem(this);
        recyclerDelegateAdapter.registerItem(headerItem).registerItem(detailItem).registerItem(loadMoreItem.footer);
        recyclerView.setAdapter(recyclerDelegateAdapter);

        // Cached replies are shown at once, and the network request below then replaces them.
        CommentCacheBean cache = CommentCache.getInstance().getCache(replyID, 0);
        if (cache != null && cache.getData() != null) {
            commentBeanList = new ArrayList<>(cache.getData());
            detailItem.setData(commentBeanList);
        }
        // Needed even without a cache, so the header row for the comment is drawn.
        recyclerDelegateAdapter.notifyDataSetChanged();
        requestReplies();
    }

    /** The first page of replies. */
    void requestReplies() {
        // With no presenter or comment id 0 there is nothing to ask for, so the footer shows
        // no-more instead of loading forever.
        if (mPresenter == null || commentBean.getCommentId() == 0) {
            loadMoreItem.footer.setStatus(LoadMoreDelegate.STATUS_NO_MORE);
            return;
        }
        loadMoreItem.footer.setStatus(LoadMoreDelegate.STATUS_LOADING);
        // Always offset 0, so this reloads from the start, as after posting a reply.
        mPresenter.requestDetailsComment(0, replyID, mUserId, 0, PAGE_SIZE, CommentConstants.SORT_TYPE.TIME_TYPE.value);
    }

    /** The next page of replies, when one may follow. */
    void loadMoreReplies() {
        if (!canLoadMore || mPresenter == null) {
            return;
        }
        // Cleared before the request so repeated footer taps send no duplicate page request; the
        // result or an error sets it again.
        canLoadMore = false;
        loadMoreItem.footer.setStatus(LoadMoreDelegate.STATUS_LOADING);
        // The offset is the count already loaded: with 20 replies shown this asks for items 20 to
        // 39.
        mPresenter.requestLoadMoreDetailsComment(0, replyID, mUserId, commentBeanList.size(), PAGE_SIZE,
                CommentConstants.SORT_TYPE.TIME_TYPE.value);
    }

    @Override
    public void resultDetailsComment(String topicId, CommentItem item) {
        if (item == null) {
            // A null item is treated as a failure; the footer tap then retries the first page if
            // the list is empty.
            loadMoreItem.footer.setStatus(LoadMoreDelegate.STATUS_ERROR);
            return;
        }
        List<CommentBean> list = item.getData() == null ? new ArrayList<>() : item.getData();
        commentBeanList = new ArrayList<>(list);
        // The reply count is never below what was returned: count 3 with 5 items gives 5.
        commentBean.setReplyCount(Math.max(item.getCount(), list.size()));
        // With count 45, a full page of 20 allows more; later pages give 40 of 45, then 5 items,
        // and the short last page ends paging.
        canLoadMore = list.size() >= PAGE_SIZE && commentBeanList.size() < item.getCount();
        CommentCache.getInstance().saveCache(replyID, commentBeanList, commentBean.getTotalCount(), 1, 0, canLoadMore);
        detailItem.setData(commentBeanList);
        loadMoreItem.footer.setStatus(canLoadMore ? LoadMoreDelegate.STATUS_COMPLETE : LoadMoreDelegate.STATUS_NO_MORE);
    }

    @Override
    public void resultLoadMoreDetailsComment(String topicId, CommentItem item) {
        if (item == null) {
            // Restored so that tapping the error footer asks for the same offset again.
            canLoadMore = true;
            loadMoreItem.footer.setStatus(LoadMoreDelegate.STATUS_ERROR);
            return;
        }
        List<CommentBean> list = item.getData() == null ? new ArrayList<>() : item.getData();
        // Appends, unlike the first page, which replaces the list.
        commentBeanList.addAll(list);
        canLoadMore = list.size() >= PAGE_SIZE && commentBeanList.size() < item.getCount();
        detailItem.setData(commentBeanList);
        loadMoreItem.footer.setStatus(canLoadMore ? LoadMoreDelegate.STATUS_COMPLETE : LoadMoreDelegate.STATUS_NO_MORE);
    }

    @Override
    public void resultWriteComment(int code, String message, long commentId) {
        if (code != 0) {
            ToastHelper.showShort(TextUtils.isEmpty(message) ? "回复失败" : message);
            return;
        }
        ToastHelper.showShort("回复成功");
        // The box's text was sent, so the kept draft and its target are dropped.
        lastComment = "";
        lastCommentID = -1;
        if (commentReplyDialog != null) {
            commentReplyDialog.close();
            commentReplyDialog = null;
        }
        // Reloads from offset 0 so the new reply shows.
        requestReplies();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void errorData(String errReason) {
        hideLoading();
        // Retry is allowed only when a page request was running and replies are already shown.
        // Example: with 20 replies loaded, a failed next page leaves canLoadMore true. With none
        // loaded it is false, and the footer tap requests the first page instead.
        canLoadMore = loadMoreItem.footer.getStatus() == LoadMoreDelegate.STATUS_LOADING && !commentBeanList.isEmpty();
        loadMoreItem.footer.setStatus(LoadMoreDelegate.STATUS_ERROR);
        if (!TextUtils.isEmpty(errReason)) {
            ToastHelper.showShort(errReason);
        }
    }

    @Override
    public void NetWorkError() {
        errorData("网络异常");
    }

    @Override
    public void emptyData() {
        hideLoading();
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /**
     * An id of 0 or less never counts as the current user, even when the app's user id is also 0.
     */
    static boolean isMySelf(AccountData user) {
        return user != null && user.getId() > 0 && user.getId() == GlobalApp.getInstance().getUserId();
    }

    /** The comment itself, with its first book. */
    static final class BookCommentHeaderItem extends CommonItem<Object> {
        final TopicReplyDetailActivity activity;
        final Context context;
        final String topicName;

        BookCommentHeaderItem(TopicReplyDetailActivity activity) {
            super(R.layout.item_topic_comment);
            this.activity = activity;
            this.context = activity;
            this.topicName = activity.topicName;
            // Always one row; convert ignores its item and reads the activity's commentBean.
            setCount(1);
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, Object item) {
            CommentBean comment = activity.commentBean;
            TopListActivity.bindComment(context, holder, comment, 0);
            holder.getView(R.id.img_comment_avatar).setOnClickListener(
                    new HeaderAvatarClickListener(this, comment, isMySelf(comment.getUser()), false));
            holder.getView(R.id.ll_comment_thumb).setOnClickListener(new HeaderThumbUpClickListener(this, comment,
                    (ImageView) holder.getView(R.id.img_comment_thumb), (TextView) holder.getView(R.id.tv_comment_thumb_count)));
            // Opens the same reply box as the bottom button, aimed at the comment itself.
            holder.getView(R.id.tv_comment_reply).setOnClickListener(new ReplyButtonClickListener(activity));
            List<CommentBooksBean> books = comment.getBooks();
            // Only the first book is shown; with none, the book row and the shelf button get no
            // listeners.
            CommentBooksBean book = books == null || books.isEmpty() ? null : books.get(0);
            if (book == null) {
                return;
            }
            holder.getView(R.id.ll_comment_book).setOnClickListener(new BookDetailClickListener(this, book));
            TextView addButton = holder.getView(R.id.tv_add_shelf);
            addButton.setVisibility(View.VISIBLE);
            boolean onShelf = false;
            // If the shelf lookup throws, the error is printed and the book is treated as not on
            // the shelf, so the button stays enabled.
            try {
                onShelf = GlobalApp.initUmengSdk().isOnShelf(book.getBookId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A book already on the shelf gets a disabled button.
            addButton.setEnabled(!onShelf);
            addButton.setText(onShelf ? "已在书架" : "加入书架");
            addButton.setOnClickListener(new BookAddToShelfListener(this, book, addButton));
        }
    }

    /** The replies, each with its author, like and "回复". */
    static final class BookCommentDetailItem extends CommonItem<CommentBean> {

        /** A reply's like changed. */
        interface ReplyActionCallback {
            void onItemRefresh(CommentBean bean, boolean isLike);
        }

        /** "回复" was tapped on a reply. */
        interface ReplyClickCallback {
            void onReplyClick(CommentBean bean);
        }

        final Context context;
        final String topicName;
        ReplyClickCallback commentBack;
        ReplyActionCallback thumbBack;

        BookCommentDetailItem(TopicReplyDetailActivity activity) {
            super(R.layout.item_topic_comment);
            this.context = activity;
            this.topicName = activity.topicName;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, CommentBean comment) {
            // Null entries get no binding or listeners.
            if (comment == null) {
                return;
            }
            TopListActivity.bindComment(context, holder, comment, 0);
            holder.getView(R.id.img_comment_avatar).setOnClickListener(
                    new CommentAvatarClickListener(this, comment, isMySelf(comment.getUser()), false));
            holder.getView(R.id.ll_comment_thumb).setOnClickListener(new ThumbUpClickListener(this, comment,
                    (ImageView) holder.getView(R.id.img_comment_thumb), (TextView) holder.getView(R.id.tv_comment_thumb_count)));
            // Each row's listener carries its own reply, so the box writes to that reply rather
            // than to the comment.
            holder.getView(R.id.tv_comment_reply).setOnClickListener(new ReplyClickListener(this, comment));
        }
    }

    /** The footer under the replies (LoadMoreFooterListener shows its state); a tap loads more. */
    static final class LoadMoreItem {
        final TopicReplyDetailActivity activity;
        final LoadMoreDelegate footer;

        LoadMoreItem(TopicReplyDetailActivity activity) {
            this.activity = activity;
            this.footer = new LoadMoreDelegate(R.layout.item_topic_reply_load_more, new LoadMoreFooterListener(this)) {
                @Override
                public void bind(CommentViewHolder holder, int position, int viewType) {
                    // Set before the state is shown: LoadMoreFooterListener then makes the row
                    // clickable or not.
                    holder.itemView.setOnClickListener(v -> {
                        // In the error state paging is re-enabled. If no replies are loaded the
                        // first page is requested again; otherwise loadMoreReplies picks up at the
                        // current offset. In any other state loadMoreReplies returns at once
                        // unless canLoadMore is true.
                        if (getStatus() == STATUS_ERROR) {
                            LoadMoreItem.this.activity.canLoadMore = true;
                            if (LoadMoreItem.this.activity.commentBeanList.isEmpty()) {
                                LoadMoreItem.this.activity.requestReplies();
                                return;
                            }
                        }
                        LoadMoreItem.this.activity.loadMoreReplies();
                    });
                    super.bind(holder, position, viewType);
                }
            };
        }
    }
}

package com.ixneren.topic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.mvp.presenter.TopicPresenter;
import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.topic.event.TopicPostEvent;
import com.ixneren.topic.view.votinglayout.VotingLayout;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;
import app.topic.contract.TopicCommentContract;

/**
 * 话题详情: the topic (name and text), its PK vote when it is a PK topic, then its comments page
 * by page, hottest or newest first, and a like button for the topic at the bottom. Started by the
 * deep link opentopicdetail://app.example/{topicid}/{lastPage} (or the extras "topicid" and
 * "lastPage"); lastPage names the page the user came from, for tracking. A comment opens its
 * replies in TopicReplyDetailActivity.
 */
public class TopListActivity extends BaseMVPActivity<TopicPresenter> implements TopicCommentContract.View2 {

    private static final String TAG = "TopListActivity";
    /** The topic type of a PK topic, which shows the vote. */
    static final int TOPIC_TYPE_PK = 2;

    String realTopicID = "";
    String lastPage = "";
    String topicName = "";
    String topicCategory = "";
    int topicType;
    /** Whether the user likes the topic, and its like count; TopicLikeCallback updates both. */
    boolean thumbsUp;
    int thumbsUpCount;
    /** True while a like request is on its way. */
    boolean isUpdate;
    /** True once the topic header has been bound. */
    boolean isInit;

    /** Comments: the sort order, the pages loaded and whether another page may follow. */
    int mSortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;
    int mPageSize = 20;
    int indexCount = 1;
    boolean canLoadMore;
    int mLastVisibleItemPosition;
    List<CommentBean> commentBeanList = new ArrayList<>();

    TitleBarView titleBarView;
    RecyclerView recyclerView;
    EmptyView mEmptyView;
    ImageView imgLike;
    TextView tvLikeCount;

    RecyclerDelegateAdapter recyclerDelegateAdapter;
    HeaderItem headerItem;
    BookCommentHeaderItem voteItem;
    BookCommentTabItem tabItem;
    TopicListCommentAdapter bookCommentListItem;
    CommentNullItem bookCommentNullItem;
    LoadMoreHelper loadMoreHelper;
    LoadMoreDelegate bookDetailMoreItem;

    @Override
    public int getLayout() {
        return R.layout.act_top_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        readIntent(getIntent());
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle("话题详情");
        titleBarView.setOnTitleBarClickListener(new TopListTitleBarListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        mEmptyView.setOnClickListener(new TopListEmptyViewListener(this));
        imgLike = (ImageView) findViewById(R.id.img_topic_like);
        tvLikeCount = (TextView) findViewById(R.id.tv_topic_like_count);
        findViewById(R.id.ll_topic_like).setOnClickListener(v -> likeTopic());
        findViewById(R.id.tv_topic_publish).setOnClickListener(v -> publish());
        EventBusManager.getInstance().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        headerItem = new HeaderItem(this);
        headerItem.initListener = new TopListInitListener(this);
        voteItem = new BookCommentHeaderItem(this);
        voteItem.mClickVote = new TopListVoteListener(this);
        tabItem = new BookCommentTabItem(this);
        tabItem.commentHotSwitchLisener = new TopListSortListener(this);
        bookCommentListItem = new TopicListCommentAdapter(this);
        bookCommentListItem.setEmptyData(true);
        bookCommentNullItem = new CommentNullItem();
        loadMoreHelper = new LoadMoreHelper(this);
        bookDetailMoreItem = loadMoreHelper.footer;
        bookDetailMoreItem.setCount(0);
        recyclerDelegateAdapter.registerItem(headerItem)
                .registerItem(voteItem)
                .registerItem(tabItem)
                .registerItem(bookCommentListItem)
                .registerItem(bookCommentNullItem)
                .registerItem(bookDetailMoreItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerView.addOnScrollListener(new TopListScrollListener(this));
        updateView();
        getTopicDetailByID();
    }

    /** The topic id and the page the user came from, from the extras or the deep link's path. */
    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String id = intent.getStringExtra("topicid");
        String page = intent.getStringExtra("lastPage");
        Uri data = intent.getData();
        if (data != null) {
            List<String> segments = data.getPathSegments();
            if (TextUtils.isEmpty(id) && segments.size() > 0) {
                id = segments.get(0);
            }
            if (TextUtils.isEmpty(page) && segments.size() > 1) {
                page = segments.get(1);
            }
        }
        realTopicID = id == null ? "" : id;
        lastPage = page == null ? "" : page;
    }

    /** Loads the topic, then (from restulTopicDetails) its comments. */
    void getTopicDetailByID() {
        if (TextUtils.isEmpty(realTopicID)) {
            mEmptyView.showState(EmptyView.EmptyViewType.NO_DATA, R.drawable.no_data_icon, "话题不存在", "");
            return;
        }
        if (!DeviceUtils.isOnline()) {
            noNetBack();
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        showLoading();
        if (mPresenter != null) {
            mPresenter.getTopicDetails("", realTopicID, String.valueOf(GlobalApp.getInstance().getUserId()));
        }
    }

    /** The first page of comments in the current sort order. */
    void getComments() {
        if (mPresenter == null) {
            return;
        }
        indexCount = 1;
        mPresenter.requestComment("", realTopicID, indexCount, hasHot(), mSortType);
        mPresenter.getCommentCount(realTopicID);
    }

    /** The next page of comments, when one may follow. */
    void loadMoreData() {
        if (!canLoadMore || mPresenter == null) {
            return;
        }
        canLoadMore = false;
        recyclerDelegateAdapter.setFooterStatusLoading();
        mPresenter.requestLoadMoreComment("", realTopicID, indexCount + 1, hasHot(), mSortType);
    }

    private int hasHot() {
        return mSortType == CommentConstants.SORT_TYPE.HOT_TYPE.value ? 1 : 0;
    }

    /** Likes or unlikes the topic; TopicLikeCallback takes the answer. */
    void likeTopic() {
        if (isUpdate || TextUtils.isEmpty(realTopicID)) {
            return;
        }
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort(R.string.txt_network_exception);
            return;
        }
        AccountData account = GlobalApp.getInstance().getAccount();
        if (account == null) {
            ToastHelper.showShort("请先登录！");
            return;
        }
        isUpdate = true;
        HttpClient.<String>post(UrlManager.ApiEndpoints.topicThumbsUpUrl().toString())
                .params("topicId", realTopicID, new boolean[0])
                .params("userId", String.valueOf(account.getId()), new boolean[0])
                .tag(this)
                .execute(new TopicLikeCallback(this, realTopicID));
    }

    /** A post in the topic, with books if one likes (TopPublishActivity); it comes back as TopicPostEvent. */
    void publish() {
        if (GlobalApp.getInstance().getAccount() == null) {
            ToastHelper.showShort("请先登录！");
            return;
        }
        startActivity(new Intent(this, TopPublishActivity.class).putExtra("topicID", realTopicID));
    }

    /** The user's new post goes to the top of the comments, with the topic's new comment count. */
    public void onEventMainThread(RxObject event) {
        if (!(event.getBean() instanceof TopicPostEvent)) {
            return;
        }
        TopicPostEvent post = (TopicPostEvent) event.getBean();
        List<CommentBean> all = new ArrayList<>(commentBeanList);
        all.add(0, post.getComment());
        tabItem.commentCount = Math.max(post.getLordType(), all.size());
        bookCommentNullItem.setCount(0);
        runOnUiThread(new CommentsLoadRunnable(this, all));
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /** Shows the like state and count of the topic. */
    void updateView() {
        imgLike.setImageResource(thumbsUp ? R.drawable.comment_icon_already_likes : R.drawable.comment_icon_no_likes);
        int color = getResources().getColor(thumbsUp ? R.color.icon_thumbup_FF9B00 : R.color.color_FF909599);
        imgLike.setColorFilter(color);
        tvLikeCount.setTextColor(color);
        tvLikeCount.setText(String.valueOf(thumbsUpCount));
    }

    @Override
    public void restulTopicDetails(TopicDetailsBean topicPlazaBean) {
        hideLoading();
        TopicDetailsBean.DataBean data = topicPlazaBean == null ? null : topicPlazaBean.getData();
        if (data == null) {
            errorTopic("");
            return;
        }
        topicName = data.getTopicName() == null ? "" : data.getTopicName();
        topicType = data.getTopicType();
        topicCategory = String.valueOf(topicType);
        thumbsUp = data.getThumbsUpStatus() == 1;
        thumbsUpCount = Math.max(0, data.getThumbsUpNum());
        headerItem.details = data;
        voteItem.details = data;
        voteItem.setCount(topicType == TOPIC_TYPE_PK && data.getItems() != null && !data.getItems().isEmpty() ? 1 : 0);
        recyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        updateView();
        recyclerDelegateAdapter.notifyDataSetChanged();
        getComments();
    }

    @Override
    public void resultComments(CommentItem commentItem) {
        hideLoading();
        List<CommentBean> list = commentItem == null ? null : commentItem.getData();
        if (commentItem != null) {
            tabItem.commentCount = commentItem.getCount();
        }
        if (list == null || list.isEmpty()) {
            canLoadMore = false;
            commentBeanList = new ArrayList<>();
            bookCommentListItem.setData(commentBeanList);
            bookCommentListItem.setEmptyData(true);
            bookCommentNullItem.setCount(1);
            bookDetailMoreItem.setCount(0);
            recyclerDelegateAdapter.notifyDataSetChanged();
            return;
        }
        loadMoreHelper.footer.setStatus(LoadMoreDelegate.STATUS_COMPLETE);
        runOnUiThread(new CommentsLoadRunnable(this, list));
    }

    @Override
    public void resultLoadMore(CommentItem commentItem) {
        List<CommentBean> list = commentItem == null ? null : commentItem.getData();
        if (list == null || list.isEmpty()) {
            canLoadMore = false;
            recyclerDelegateAdapter.setFooterStatusNoMore();
            return;
        }
        List<CommentBean> all = new ArrayList<>(commentBeanList);
        all.addAll(list);
        loadMoreHelper.footer.setStatus(LoadMoreDelegate.STATUS_COMPLETE);
        runOnUiThread(new CommentsLoadRunnable(this, all));
    }

    @Override
    public void resultCommentCount(int count) {
        tabItem.commentCount = count;
        tabItem.notifyDataSetChanged();
    }

    @Override
    public void errorTopic(String body) {
        hideLoading();
        if (!isInit) {
            recyclerView.setVisibility(View.GONE);
            mEmptyView.showState(EmptyView.EmptyViewType.NET_ERR, -1, null, null);
        } else if (loadMoreHelper.footer.getStatus() == LoadMoreDelegate.STATUS_LOADING) {
            canLoadMore = true;
            loadMoreHelper.footer.setStatus(LoadMoreDelegate.STATUS_ERROR);
        }
    }

    @Override
    public void noNetBack() {
        hideLoading();
        if (!isInit) {
            recyclerView.setVisibility(View.GONE);
            mEmptyView.showState(EmptyView.EmptyViewType.NO_NET, -1, null, null);
        } else {
            ToastHelper.showShort(R.string.txt_network_exception);
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void errorData(String errReason) {
        errorTopic(errReason);
    }

    @Override
    public void NetWorkError() {
        noNetBack();
    }

    @Override
    public void emptyData() {
        hideLoading();
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /** Told once the topic header has been bound. */
    interface InitListener {
        void init(boolean receive);
    }

    /** A PK option was voted for: the option's id, the topic id and the option's name. */
    interface ClickVoteListener {
        void onVote(int pkType, String pkId, String option);
    }

    /** The topic's name and text. */
    static final class HeaderItem extends CommonItem<Object> {
        final TopListActivity activity;
        TopicDetailsBean.DataBean details;
        InitListener initListener;

        HeaderItem(TopListActivity activity) {
            super(R.layout.item_top_list_header);
            this.activity = activity;
            setCount(1);
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, Object item) {
            holder.setText(R.id.tv_title, activity.topicName);
            holder.setText(R.id.tv_content, details == null || details.getTopicContent() == null ? "" : details.getTopicContent());
            holder.itemView.setOnClickListener(new TopListHeaderClickListener(this));
            if (details != null && initListener != null) {
                initListener.init(true);
            }
        }
    }

    /** The PK vote of a PK topic: its options and how many took part. */
    static final class BookCommentHeaderItem extends CommonItem<Object> {
        final TopListActivity activity;
        TopicDetailsBean.DataBean details;
        ClickVoteListener mClickVote;

        BookCommentHeaderItem(TopListActivity activity) {
            super(R.layout.item_top_list_vote);
            this.activity = activity;
            setCount(0);
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, Object item) {
            if (details == null || details.getItems() == null) {
                return;
            }
            List<TopicDetailsBean.DataBean.ItemsBean> items = details.getItems();
            List<String> names = new ArrayList<>();
            for (TopicDetailsBean.DataBean.ItemsBean option : items) {
                names.add(option.getName());
            }
            VotingLayout votingLayout = holder.getView(R.id.voting_layout);
            votingLayout.setOptions(names);
            votingLayout.setOnVoteClickListener(new VotingItemClickListener(this, holder, details, items, activity.realTopicID));
            holder.setText(R.id.tv_takpart_in, String.valueOf(details.totalVoteNum == null ? 0 : details.totalVoteNum.intValue()));
        }
    }

    /** "全部评论" with the comment count, and the hottest / newest switch. */
    static final class BookCommentTabItem extends CommonItem<Object> {

        /** Told the chosen order: "1" hottest first, "2" newest first. */
        interface HotSwitchListener {
            void select(String index);
        }

        final TopListActivity activity;
        HotSwitchListener commentHotSwitchLisener;
        int commentCount;

        BookCommentTabItem(TopListActivity activity) {
            super(R.layout.item_top_list_tab);
            this.activity = activity;
            setCount(1);
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, Object item) {
            holder.setText(R.id.tv_comment_count, commentCount > 0 ? "全部评论 (" + commentCount + ")" : "全部评论");
            boolean hot = activity.mSortType == CommentConstants.SORT_TYPE.HOT_TYPE.value;
            TextView hotView = holder.getView(R.id.tv_sort_hot);
            TextView newView = holder.getView(R.id.tv_sort_new);
            int selected = activity.getResources().getColor(R.color.icon_thumbup_FF9B00);
            int normal = activity.getResources().getColor(R.color.color_FF909599);
            hotView.setTextColor(hot ? selected : normal);
            newView.setTextColor(hot ? normal : selected);
            hotView.setOnClickListener(v -> select("1", !hot));
            newView.setOnClickListener(v -> select("2", hot));
        }

        private void select(String index, boolean changed) {
            if (changed && commentHotSwitchLisener != null) {
                commentHotSwitchLisener.select(index);
            }
        }
    }

    /** The comments of the topic. */
    static final class TopicListCommentAdapter extends CommonItem<CommentBean> {
        final TopListActivity activity;
        final Context context;
        /** Lines a comment shows before "展开". */
        final int mMaxCollapsedLines = 5;

        TopicListCommentAdapter(TopListActivity activity) {
            super(R.layout.item_topic_comment);
            this.activity = activity;
            this.context = activity;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, CommentBean comment) {
            if (comment == null) {
                return;
            }
            bindComment(context, holder, comment, mMaxCollapsedLines);
            AccountData user = comment.getUser();
            boolean isMySelf = user != null && user.getId() > 0 && user.getId() == GlobalApp.getInstance().getUserId();
            holder.getView(R.id.img_comment_avatar).setOnClickListener(new UserAvatarClickListener(this, comment, isMySelf, false));
            TextView contentView = holder.getView(R.id.tv_content);
            TextView expandView = holder.getView(R.id.tv_expand);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new CollapseToggleListener(this, contentView, expandView));
            expandView.setOnClickListener(v -> {
                boolean collapsed = contentView.getMaxLines() == mMaxCollapsedLines;
                contentView.setMaxLines(collapsed ? Integer.MAX_VALUE : mMaxCollapsedLines);
                expandView.setText(collapsed ? "收起" : "展开");
            });
            contentView.setOnClickListener(new ReplyDetailClickListener3(this, comment));
            holder.getView(R.id.tv_comment_reply).setOnClickListener(new ReplyDetailClickListener2(this, comment));
            holder.itemView.setOnClickListener(new ReplyDetailClickListener(this, comment));
            holder.getView(R.id.ll_comment_thumb).setOnClickListener(new ThumbupClickListener(this, comment,
                    (ImageView) holder.getView(R.id.img_comment_thumb), (TextView) holder.getView(R.id.tv_comment_thumb_count)));
            List<CommentBooksBean> books = comment.getBooks();
            if (books != null && !books.isEmpty() && books.get(0) != null) {
                holder.getView(R.id.ll_comment_book).setOnClickListener(new BookCardClickListener(this, books.get(0)));
            }
        }
    }

    /**
     * Binds what a topic comment row shows: the author's avatar and name, the text (collapsed to
     * maxLines, 0 for no limit), the reply count, the like state and count, and its first book.
     */
    static void bindComment(Context context, CommentViewHolder holder, CommentBean comment, int maxLines) {
        AccountData user = comment.getUser();
        holder.setText(R.id.tv_name, user == null ? "" : user.getNickName());
        GlideLoader.forView((ImageView) holder.getView(R.id.img_comment_avatar)).loadUrlDefault(user == null ? null : user.getLogo());
        TextView contentView = holder.getView(R.id.tv_content);
        contentView.setText(comment.getContent());
        contentView.setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE);
        holder.setVisibility(R.id.tv_expand, View.GONE);
        holder.setText(R.id.tv_comment_reply, comment.getTotalCount() > 0 ? "回复 " + comment.getTotalCount() : "回复");
        ImageView thumbIcon = holder.getView(R.id.img_comment_thumb);
        TextView thumbCount = holder.getView(R.id.tv_comment_thumb_count);
        boolean liked = comment.getThumbupStatus() == CommentConstants.THUMBUP_STATUS.THUMBUP.value;
        thumbIcon.setImageResource(liked ? R.drawable.comment_icon_already_likes : R.drawable.comment_icon_no_likes);
        thumbIcon.setColorFilter(context.getResources().getColor(liked ? R.color.icon_thumbup_FF9B00 : R.color.gray_8e9));
        thumbCount.setTextColor(context.getResources().getColor(liked ? R.color.icon_thumbup_FF9B00 : R.color.color_FF909599));
        thumbCount.setText(String.valueOf(comment.getThumbupCount()));
        List<CommentBooksBean> books = comment.getBooks();
        CommentBooksBean book = books == null || books.isEmpty() ? null : books.get(0);
        holder.setVisibility(R.id.ll_comment_book, book == null ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.tv_add_shelf, View.GONE);
        if (book != null) {
            holder.setText(R.id.tv_book_name, book.getBookName());
            holder.setText(R.id.tv_book_author, book.getAuthorName());
        }
    }

    /** Shown instead of the comments when the topic has none. */
    static final class CommentNullItem extends CommonItem<Object> {
        CommentNullItem() {
            super(R.layout.item_top_list_comment_null);
            setCount(0);
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, Object item) {
        }
    }

    /**
     * The footer under the comments (LoadMoreStateListener2 shows its state); a tap on it loads
     * the next page, or retries after an error.
     */
    static final class LoadMoreHelper {
        final TopListActivity activity;
        final LoadMoreDelegate footer;

        LoadMoreHelper(TopListActivity activity) {
            this.activity = activity;
            this.footer = new LoadMoreDelegate(R.layout.item_topic_add_book_load_more, new LoadMoreStateListener2(this)) {
                @Override
                public void bind(CommentViewHolder holder, int position, int viewType) {
                    super.bind(holder, position, viewType);
                    holder.itemView.setOnClickListener(v -> {
                        if (getStatus() == STATUS_ERROR) {
                            LoadMoreHelper.this.activity.canLoadMore = true;
                        }
                        LoadMoreHelper.this.activity.loadMoreData();
                    });
                }
            };
        }
    }
}

/*
 * Publishes a topic post: the user writes text and may attach up to 8 books, which arrive as
 * BookAddedEvent objects and fill both an id list and a list of book rows. initViews wires up the
 * title bar, the add-book row, the text watcher and the delete handler. postReply joins the
 * attached ids with commas and passes them, with the trimmed text and the topic id, to the
 * presenter. On success, resultPostSuccess either shows the returned message for code 1001, or
 * builds a local CommentBean, broadcasts it in a TopicPostEvent inside an RxObject and closes the
 * page.
 */
package com.ixneren.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import app.search.contract.SearchContract;
import com.ixneren.mvp.presenter.TopicReplyPresenter;
import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.search.SearchNoResultRecommendInfo;
import com.ixneren.reader.search.SearchTagInfo;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.topic.event.BookAddedEvent;
import com.ixneren.topic.event.TopicPostEvent;
import com.common.util.LogUtil;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子发布
 */
public class TopPublishActivity extends BaseMVPActivity<TopicReplyPresenter> implements SearchContract.View2 {

    /**
     * Used as the log tag in postReply and returned by getPageId.
     */
    private static final String TAG = "BookCommentListActivity";

    TitleBarView titleView;

    private String topicID;//话题ID

    ArrayList<String> addedList;//存储添加书籍的性Id
    /**
     * Attached books in the order they were added; this same list is handed to
     * bookCommentListItem, appended to by onEventMainThread and set on the posted CommentBean.
     */
    List<CommentBooksBean> bookDetailList ;
    BookCommentListItem bookCommentListItem;
    public  RecyclerDelegateAdapter recyclerDelegateAdapter;
    private RecyclerView recyclerView;
    private ConstraintLayout addShelf;
    private EditText editText;
    /**
     * Compared with the pageNo argument of resultPostSuccess to select the message-only branch.
     */
    private static final int resultCode = 1001;

    /**
     * Set by TitleTextWatcher: true while the text field is non-empty.
     */
    boolean canSend = false;


    /**
     * Must run after setContentView, because every view here is looked up with findViewById.
     */
    private void initViews() {
        Intent intent = getIntent();
        // Without the topicID extra, topicID stays null and is passed as it is to
        // postTopicComment.
        if (intent != null){
            topicID = intent.getStringExtra("topicID");
        }
        titleView = (TitleBarView)findViewById(R.id.title_bar_view);
        titleView.setTitle("发布帖子");
        titleView.setLeftDrawable(R.mipmap.ic_comment_close);
        titleView.setRightText("发布", R.color.mfszs_translucent2);
        titleView.setOnTitleBarClickListener(new TopPublishTitleBarListener(this));

        addShelf = (ConstraintLayout) findViewById(R.id.addshelf);



        editText = (EditText) findViewById(R.id.edittext_1);
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bookDetailList = new ArrayList<>();
        bookCommentListItem = new BookCommentListItem();
        bookCommentListItem.setData(bookDetailList);
        recyclerDelegateAdapter.registerItem(bookCommentListItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerDelegateAdapter.notifyDataSetChanged();
        addedList = new ArrayList<>();


        addShelf.setOnClickListener(new AddBookClickListener(this));

        editText.addTextChangedListener(new TitleTextWatcher(this));

        // Delete taps on a book row go to BookDeleteHandler, which asks for confirmation in a
        // popup.
        bookCommentListItem.setOnDeletBook(new BookDeleteHandler(this));
    }

    //发布帖子
    final void postReply(){
        // Stored in the content field because resultPostSuccess reuses it for the local
        // CommentBean; whitespace-only text trims to empty and is rejected below.
        content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastHelper.showShort("发布内容不能为空哦~");
            return;
        }
        if (!DeviceUtils.isOnline()){
            ToastHelper.showShort("网络异常~");
            return;
        }
        // Joins the attached ids with commas, so ["12", "34"] gives "12,34"; with no books the
        // string is empty.
        StringBuffer stringBuffer = new StringBuffer();
        if (addedList != null && addedList.size() > 0){
            for (int i = 0; i < addedList.size(); i++){
                stringBuffer.append(i == 0 ? "" : ",");
                stringBuffer.append(addedList.get(i));
            }
        }
        LogUtil.d(TAG, stringBuffer.toString());

        // With no presenter nothing is sent and no loading indicator is shown; the indicator is
        // dismissed by hideLoading or errorData.
        if (mPresenter != null){
            showLoading();
            mPresenter.postTopicComment(stringBuffer.toString(), content, topicID, 1);
        }
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

    @Override
    public int getLayout() {
        // Returns 0; the layout is set directly in onCreate instead.
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_publish);
        initSuspension();
        // This registration is paired with the unregister call in onDestroy, so the activity stops
        // receiving BookAddedEvent once it is gone.
        EventBusManager.getInstance().register(this);
        mContext = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    public void onEventMainThread(BookAddedEvent event) {
        // The 8-book cap is checked again here against this page's own list, before the event
        // itself is examined.
        if (addedList.size() >= 8) {
            ToastHelper.showShort("最多只能添加8本书");
            return;
        }
        // The id and the bean are appended together, so addedList and bookDetailList stay in the
        // same order.
        if (event != null && event.getBook() != null) {
            addedList.add(event.getBook().getBookId());
            bookDetailList.add(event.getBook());
            bookCommentListItem.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public String getPageId() {
        return TAG;
    }

    private String content;

    @Override
    public void resultSearch(boolean isSuccess, String isFrom, int pageNo, int pageCount, int errorCode, List<SearchBookItem> list, SearchTagInfo searchTagInfo, SearchNoResultRecommendInfo searchNoResultRecommendInfo) {

    }

    @Override
    public void resultPostSuccess(int pageNo, String replyID, long postTime, int lordType) {
        // Code 1001 only hides the keyboard and shows replyID as a message; the page stays open
        // and no event is posted.
        if (pageNo == resultCode) {
            DeviceUtils.hideSoftInput(TopPublishActivity.this, TopPublishActivity.this.getCurrentFocus());
            ToastHelper.showShort(replyID);
        } else {
            CommentBean bean = new CommentBean();
            bean.setBookId("topic_" + topicID);
            // TopicReplyCallback hands over (code, msg, the new comment's id, the topic's count)
            bean.setCommentId(postTime);
            bean.setTopicId(topicID);
            bean.setPostTime(System.currentTimeMillis());
            bean.setContent(content);
            bean.setTimeText("刚刚");
            bean.setReplyCount(0);
            bean.setAccount(GlobalApp.getInstance().getAccount());
            boolean cowCardVip = GlobalApp.getInstance().getAccount().isCowCardVip();
            boolean validityVip = GlobalApp.getInstance().getAccount().isValidityVip();
            // A cow-card VIP gets 100, otherwise a valid VIP gets 1, otherwise 0; for example,
            // cowCardVip false and validityVip true gives 1.
            int vipLevel =  cowCardVip ? 100 : ((validityVip) ? 1 : 0);
            bean.setVipLevel(vipLevel);
            bean.setBooks(bookDetailList);

            // Listeners receive an RxObject whose bean is the TopicPostEvent carrying the new
            // comment and lordType.
            RxObject rxObject = new RxObject();
            TopicPostEvent topicPostEvent = new TopicPostEvent(bean, lordType);
            rxObject.setBean(topicPostEvent);
            EventBusManager.getInstance().post(rxObject);
            ToastHelper.showShort("发布成功");
            finish();
        }
    }

    @Override
    public void resultPostFail(String errorMsg) {

    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void errorData(String errorMsg) {
        dismissLoading();
    }

    /**
     * Row type for an attached book: cover, name, author with an optional category, and a delete
     * button.
     */
    public static class BookCommentListItem extends CommonItem<CommentBooksBean> {

        public interface BookDeleteCallback {
            void onDelete(CommentBooksBean bean);
        }

        /**
         * Set by initViews to a BookDeleteHandler.
         */
        BookDeleteCallback onDeletBook;

        public BookCommentListItem() {
            super(R.layout.topic_publish_item_layout);
        }

        public void setOnDeletBook(BookDeleteCallback onDeletBook) {
            this.onDeletBook = onDeletBook;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, final CommentBooksBean item) {
            // A null row is left unbound and keeps whatever a recycled holder showed before.
            if (item == null) {
                return;
            }
            GlideLoader.forView(holder.getView(R.id.img_book)).loadRounded(item.getCover(), R.drawable.default_book_bg_small);
            holder.setText(R.id.tv_book_names, item.getBookName());
            // An empty or null category shows the author alone; otherwise author "A" with category
            // "B" gives "A · B".
            if (TextUtils.isEmpty(item.getCategory())) {
                holder.setText(R.id.tv_bookcategory, item.getAuthor());
            } else {
                holder.setText(R.id.tv_bookcategory, item.getAuthor() + " · " + item.getCategory());
            }

            TextView textView = holder.getTextView(R.id.tv_addBook);
            textView.setText("删除");
            // The add button is relabelled as a delete action and gets a new listener for this
            // row's bean on each bind.
            textView.setOnClickListener(new BookItemDeleteListener(this, item));
        }
    }
}

/*
 * Shows one user's page as a list built from three delegates: a one-row header with name and
 * avatar, the user's first comments, and a one-row footer. init reads the identity from the extras
 * or from a deep link, then asks the presenter for the user's comments. resultUserInfoAndComment
 * fills the comment rows and can supply a missing name and avatar from the first comment. It then
 * sets the footer to tappable or final by comparing the server's total with the rows shown. The
 * header reads the activity's nickName and headerUrl fields each time it binds, so changing those
 * fields needs an adapter refresh.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.util.image.GlideLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.mvp.presenter.UserCenterPresenter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

import app.user.contract.UserCenterContract;

/**
 * A reader's page: avatar and name, then the first comments the user wrote; the footer's "查看全部"
 * opens every comment (UserCenterMoreActivity). On one's own page the title bar's right button
 * edits the profile (UserCenterTitleBarListener). Extras (instance, or the deep link
 * openusercenter://usercenter/{userid}/{isMySelf}): "userid", "isMySelf" ("1" own page), "head",
 * "username", "official".
 */
public class UserCenterActivity extends BaseMVPActivity<UserCenterPresenter> implements UserCenterContract.View2 {

    /**
     * Set from the extras, but the deep link's first path segment replaces it.
     */
    String targetUserId;
    boolean isMySelf;
    String headerUrl;
    String nickName;
    boolean official;
    private TitleBarView titleBar;
    private RecyclerDelegateAdapter adapter;
    private UserCommentItem commentItem;
    private UserCenterFooter footer;

    /**
     * isMySelf travels as the string "1" or "0", the same form as the deep link's second path
     * segment, so init can test both sources the same way.
     */
    public static Intent instance(Context context, String userId, boolean isMySelf, String headerUrl, String nickName,
                                  boolean official) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("isMySelf", isMySelf ? "1" : "0");
        intent.putExtra("head", headerUrl);
        intent.putExtra("username", nickName);
        intent.putExtra("official", official);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.act_user_center;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is created and attached here only when the base class has not set one
        // already.
        if (mPresenter == null) {
            mPresenter = new UserCenterPresenter();
            mPresenter.attachView(this);
        }
        Intent intent = getIntent();
        targetUserId = intent.getStringExtra("userid");
        isMySelf = "1".equals(intent.getStringExtra("isMySelf"));
        headerUrl = intent.getStringExtra("head");
        nickName = intent.getStringExtra("username");
        official = intent.getBooleanExtra("official", false);
        List<String> link = intent.getData() == null ? new ArrayList<>() : intent.getData().getPathSegments();
        if (link.size() > 0) {
            targetUserId = link.get(0);
            isMySelf = link.size() > 1 && "1".equals(link.get(1));
        }
        AccountData account = GlobalApp.getInstance().getAccount();
        // On one's own page with no name passed, the name comes from the app's display name and
        // the avatar from the account logo.
        if (isMySelf && TextUtils.isEmpty(nickName) && account != null) {
            nickName = GlobalApp.getInstance().getDisplayName();
            headerUrl = account.getLogo();
        }
        initSuspension();
        titleBar = findViewById(R.id.user_center_title_bar);
        // An unknown name leaves the title empty until a comment brings the name in
        // resultUserInfoAndComment.
        titleBar.setTitle(TextUtils.isEmpty(nickName) ? "" : nickName);
        if (isMySelf) {
            // Only one's own page gets the right-hand "编辑资料" button.
            titleBar.setRightText("编辑资料");
        }
        titleBar.setOnTitleBarClickListener(new UserCenterTitleBarListener(this));
        RecyclerView list = findViewById(R.id.user_center_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        commentItem = new UserCommentItem();
        footer = new UserCenterFooter(new UserCenterMoreListener(this));
        // The footer starts in its empty state until the first comments arrive.
        footer.setEmptyData(true);
        adapter = new RecyclerDelegateAdapter(this)
                .registerItem(new HeaderItem())
                .registerItem(commentItem)
                .registerItem(footer);
        list.setAdapter(adapter);
        // With no user id nothing is requested, so the page shows only the header and the empty
        // footer.
        if (!TextUtils.isEmpty(targetUserId)) {
            mPresenter.getUserCenterInfo(targetUserId, targetUserId);
        }
    }

    @Override
    public void resultUserInfoAndComment(CommentItem item) {
        // A null response clears the comment rows instead of keeping old ones.
        commentItem.setComments(item == null ? null : item.getData());
        // a link names the user alone: the name and avatar come with the user's comments
        if (TextUtils.isEmpty(nickName) && commentItem.size() > 0 && item.getData().get(0).getUser() != null) {
            // commentItem.size() > 0 means item and its data list are non-null, so these get(0)
            // calls cannot hit a null list.
            nickName = item.getData().get(0).getUser().getNickName();
            headerUrl = item.getData().get(0).getUser().getLogo();
            titleBar.setTitle(nickName);
            // A full refresh makes HeaderItem bind again with the name and avatar just read.
            adapter.notifyDataSetChanged();
        }
        // Example: the server counts 25 comments and 10 are shown, so the status is COMPLETE and
        // the footer is tappable. With 3 counted and 3 shown, the status is NO_MORE and the tap
        // listener is removed.
        footer.setEmptyData(commentItem.size() == 0);
        footer.setStatus(item != null && item.getCount() > commentItem.size()
                ? LoadMoreDelegate.STATUS_COMPLETE : LoadMoreDelegate.STATUS_NO_MORE);
    }

    @Override
    public void resultLoadMoreUserInfoAndComment(CommentItem item) {
        // Appends a further page to the rows already shown. A null response adds nothing but still
        // refreshes the list.
        commentItem.addComments(item == null ? null : item.getData());
    }

    @Override
    public void finishRequest() {
        // Both the request-finished and the hide-loading callbacks only dismiss the loading
        // indicator.
        dismissLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void errorData(String errReason) {
        ToastHelper.showShort(errReason);
    }

    @Override
    public void NetWorkError() {
        ToastHelper.showShort(R.string.txt_network_exception);
    }

    @Override
    public void emptyData() {
    }

    @Override
    public String getPageId() {
        return "UserCenterActivity";
    }

    /** Avatar and name of the user. */
    private final class HeaderItem extends CommonItem<Object> {
        HeaderItem() {
            super(R.layout.item_user_center_header);
            // A fixed count of 1 makes the header a single row, however many comments there are.
            setCount(1);
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, Object item) {
            // Falls back to the generic "书友" when no name is known yet.
            holder.setText(R.id.user_center_name, TextUtils.isEmpty(nickName) ? "书友" : nickName);
            ImageView avatar = holder.getView(R.id.user_center_avatar);
            // With no avatar URL no image is loaded into the avatar view.
            if (!TextUtils.isEmpty(headerUrl)) {
                GlideLoader.forView(avatar).loadUrlDefault(headerUrl);
            }
        }
    }

    /**
     * The footer row under the first comments: its look follows the load state
     * (UserCenterLoadMoreListener) and a tap asks for every comment (moreListener).
     */
    public static class UserCenterFooter extends CommonItem<Object> {

        public interface MoreClickListener {
            void onMoreClick();
        }

        /**
         * Called from the footer's tap listener, which convert attaches only while more comments
         * remain.
         */
        final MoreClickListener moreListener;
        private final LoadMoreDelegate.LoadMoreCallback callback;
        /**
         * Starts as COMPLETE, which is also the state used by the default switch branch.
         */
        private int status = LoadMoreDelegate.STATUS_COMPLETE;

        UserCenterFooter(MoreClickListener moreListener) {
            super(R.layout.item_topic_add_book_load_more);
            this.moreListener = moreListener;
            this.callback = new UserCenterLoadMoreListener(this);
            setCount(1);
        }

        void setStatus(int status) {
            this.status = status;
            // Refreshes this item so convert runs again and the footer's text and tap listener
            // follow the new status.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, Object item) {
            // In the NO_MORE state the row gets no click listener, so tapping "all shown" does
            // nothing.
            holder.itemView.setOnClickListener(status == LoadMoreDelegate.STATUS_NO_MORE ? null
                    : new UserCenterClickListener(this));
            switch (status) {
                case LoadMoreDelegate.STATUS_LOADING:
                    callback.onLoading(holder);
                    break;
                case LoadMoreDelegate.STATUS_ERROR:
                    callback.onLoadError(holder);
                    break;
                case LoadMoreDelegate.STATUS_NO_MORE:
                    callback.onNoMore(holder);
                    break;
                // Reached by COMPLETE and by any status value not listed above.
                default:
                    callback.onLoadComplete(holder);
                    break;
            }
        }
    }
}

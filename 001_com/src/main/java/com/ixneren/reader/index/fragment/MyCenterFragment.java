/*
 * Loads and shows the user's center page. loadAll asks the presenter for the sidebar, the read
 * count, the topic totals and the coin messages, and each answer comes back in its own result
 * method, which fills its own view. The sidebar answer replaces mSliderDatas, the list that both
 * the adapter and reportBuryingPoint read by position, and it also sets the name and the avatar.
 * The account handler is registered in initView and removed in onDestroyView, so an account change
 * reloads the page only while its view exists. finishRequest stops the pull-down spinner.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.util.image.GlideLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.mvp.presenter.MyCenterPresenter;
import com.ixneren.reader.index.adapter.MyCenterAdapter;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

import app.user.contract.MineContract;

/**
 * The "me" tab: the account head (name, or "log in"), the read-book and topic counts, and the
 * server-driven sidebar entries, routed by MyCenterItemClickListener. Tapping the head opens the
 * account page, or asks for the sidebar again while logged out (MyCenterBindAccountListener).
 * Pulling down loads everything again. The optional argument "wxTips" is passed on to the
 * screens a "com." entry opens.
 */
public class MyCenterFragment extends BaseMVPFragment<MyCenterPresenter> implements MineContract.View2 {

    /** The sidebar entries as shown, by position. */
    final List<SidebarData> mSliderDatas = new ArrayList<>();
    /** The position of the entry tapped last. */
    int clickPosition = -1;
    String wxTips;
    /**
     * Package-private, like mSliderDatas, clickPosition and wxTips, so other classes in this
     * package can read it.
     */
    TextView mSliderHeadViewNameView;
    private ImageView avatarView;
    private TextView readSumView;
    private TextView topicView;
    private SwipeRefreshLayout refreshLayout;
    private MyCenterAdapter adapter;
    /** Another account (signed in, logged out, deleted; message 1537): everything loads again. */
    private final Handler accountHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1537) {
                loadAll();
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_center;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public MyCenterPresenter onCreatePresenter() {
        return new MyCenterPresenter();
    }

    @Override
    protected void init(Bundle saveInstance) {
        // Arguments are read in init, before initView; without them wxTips stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            wxTips = bundle.getString("wxTips");
        }
    }

    @Override
    protected void initView() {
        mSliderHeadViewNameView = findViewById(R.id.tv_my_center_name);
        avatarView = findViewById(R.id.iv_my_center_avatar);
        readSumView = findViewById(R.id.tv_my_center_read_sum);
        topicView = findViewById(R.id.tv_my_center_topic);
        refreshLayout = findViewById(R.id.srl_my_center);
        RecyclerView recyclerView = findViewById(R.id.rv_my_center);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyCenterAdapter();
        adapter.setOnItemClickListener(new MyCenterItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // The adapter is given mSliderDatas before any data arrives; resultSliderBarData refills
        // this same list and sets it again.
        adapter.setData(mSliderDatas);
        MyCenterBindAccountListener bindAccountListener = new MyCenterBindAccountListener(this);
        findViewById(R.id.ll_my_center_head).setOnClickListener(v -> bindAccountListener.onOpenAccount());
        // A pull-down runs the same four requests as the first load.
        refreshLayout.setOnRefreshListener(this::loadAll);
        // Registered here and unregistered in onDestroyView, so the handler lives exactly as long
        // as the view.
        MessageCenter.register(accountHandler);
        loadAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageCenter.unregister(accountHandler);
    }

    private void loadAll() {
        // Without a presenter, nothing is asked for.
        if (mPresenter == null) {
            return;
        }
        updateSlider();
        mPresenter.getReadBookSum();
        mPresenter.getTopicTotal();
        mPresenter.getExtractCoins();
    }

    /**
     * Asks the server for the sidebar (entries and account) again.
     */
    final void updateSlider() {
        if (mPresenter != null) {
            mPresenter.getSliderBarData();
        }
    }

    /**
     * Logs the tap on a sidebar entry with the url it opened.
     */
    final void reportBuryingPoint(String url) {
        // A position that is unset (-1) or out of range logs an empty name instead of failing; the
        // url is logged either way.
        SidebarData data = clickPosition >= 0 && clickPosition < mSliderDatas.size() ? mSliderDatas.get(clickPosition) : null;
        EventTracker.getInstance().trackEvent("MyCenterClick", data == null ? "" : data.getName(), url);
    }

    @Override
    public void resultSliderBarData(SliderBean sliderBean) {
        // Dropped when the view is not built yet or the answer is null.
        if (adapter == null || sliderBean == null) {
            return;
        }
        mSliderDatas.clear();
        if (sliderBean.getData() != null) {
            mSliderDatas.addAll(sliderBean.getData());
        }
        adapter.setData(mSliderDatas);
        AccountData user = sliderBean.getUser();
        // The nickname comes first and an empty one falls back to the account name; with no user
        // the name is null, and the login text is shown instead.
        String name = user == null ? null : (TextUtils.isEmpty(user.getNickName()) ? user.getName() : user.getNickName());
        mSliderHeadViewNameView.setText(TextUtils.isEmpty(name) ? getString(R.string.txt_login) : name);
        // Without a logo, the pending image load is cleared and the image emptied, so an earlier
        // account's avatar does not stay on screen.
        if (user != null && !TextUtils.isEmpty(user.getLogo())) {
            GlideLoader.forView(avatarView).loadUrlDefault(user.getLogo());
        } else {
            Glide.with(avatarView).clear(avatarView);
            avatarView.setImageDrawable(null);
        }
    }

    @Override
    public void resultTopic(int total, int like, int comment) {
        if (topicView != null) {
            // For example, total 3, like 10 and comment 2 show "话题 3 · 赞 10 · 评论 2".
            topicView.setText("话题 " + total + " · 赞 " + like + " · 评论 " + comment);
        }
    }

    /**
     * The coin messages are not shown on this page.
     */
    @Override
    public void resultExtractConis(List<MessageBean> messageBean) {
    }

    @Override
    public void resultReadBookSun(int sum) {
        if (readSumView != null) {
            // For example, sum 5 shows "已读 5 本".
            readSumView.setText("已读 " + sum + " 本");
        }
    }

    @Override
    public void finishRequest() {
        // Null until initView has run.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected String getPageId() {
        return "MyCenterFragment";
    }
}

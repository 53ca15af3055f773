/*
 * Builds the welfare centre screen in code and fills it from RewardIndexPresenter answers. The
 * screen has a sign-in status line that opens SignInDetailActivity, a sign-in button, a
 * coin-record button and the day's task list. init reads the arguments, creates the popups once
 * and then loads both the sign-in detail and the task list. Each action answer reloads the part it
 * changed, and a video reward reloads both. The sign-in button sends whatever mCycleNo the last
 * detail answer left.
 */
package com.ixneren.welfare.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.welfare.dialog.SignInDialog;
import com.ixneren.welfare.dialog.TaskRewardPopup;
import com.ixneren.welfare.entity.SignInDetailInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.mvp.contract.RewardIndexContract;
import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;

import java.util.List;

/**
 * 福利中心: today's sign-in (with its popup and video reward), the coin tasks of the day (a finished
 * task's coins are claimed with the task popup), the sign-in detail page and the coin records.
 * Made by WelfAreContainerActivity through reflection (arguments "isAttchAct", "from"), so it keeps
 * a public no-argument constructor.
 */
public class WelfAreFragment extends BaseMVPFragment<RewardIndexPresenter> implements RewardIndexContract.View {
    /** Reward video slot of the welfare pages. */
    static final String VIDEO_AD_ID = "GG-91";

    /** Hears whether today's sign-in succeeded. */
    public interface SignBack {
        void onSignBack(boolean signed);
    }

    /**
     * Stays "" unless the arguments carry a value; it is passed on to the detail page when the
     * status line is tapped.
     */
    String from = "";
    /**
     * Stays 0 until the first detail answer arrives.
     */
    int mCycleNo;
    SignInDialog mSignInDialog;
    TaskRewardPopup taskRewardPopup;
    private SignBack signBack;
    /**
     * Used only to pick the page id.
     */
    private boolean attachedToActivity;

    private TextView signStatusView;
    private TextView signButton;
    private LinearLayout tasksLayout;

    public WelfAreFragment() {
    }

    public void setSignBack(SignBack signBack) {
        this.signBack = signBack;
    }

    @Override
    public RewardIndexPresenter onCreatePresenter() {
        return new RewardIndexPresenter();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // buildContent runs only while mRootView is null, so a later onCreateView keeps the views
        // made the first time and the fields below keep pointing at them.
        if (mRootView == null) {
            mRootView = buildContent();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init(Bundle saveInstance) {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, attachedToActivity stays false and from stays "".
            attachedToActivity = args.getBoolean("isAttchAct", false);
            from = args.getString("from", "");
        }
        // Both popups are created together on the first init only, so taskRewardPopup exists
        // whenever mSignInDialog does.
        if (mSignInDialog == null) {
            mSignInDialog = new SignInDialog(getActivity());
            taskRewardPopup = new TaskRewardPopup(getActivity());
        }
        load();
    }

    /**
     * The two requests go out together, and their answers arrive separately through
     * responseSignInDetail and responseTaskList.
     */
    private void load() {
        if (mPresenter != null) {
            mPresenter.getSignInDetail();
            mPresenter.getTaskList();
        }
    }

    @Override
    public void reload() {
        load();
    }

    private View buildContent() {
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        scroll.addView(root);
        root.addView(text("福利中心", 18, Color.BLACK));
        signStatusView = text("", 14, Color.DKGRAY);
        signStatusView.setPadding(0, dp(8), 0, dp(8));
        signStatusView.setOnClickListener(v ->
                startActivity(SignInDetailActivity.newIntent(getActivity(), from)));
        root.addView(signStatusView);
        signButton = button("签到");
        signButton.setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.signIn(mCycleNo);
            }
        });
        root.addView(signButton);
        TextView records = button("金币记录");
        records.setOnClickListener(new IntegralRecordClickListener(this));
        root.addView(records);
        root.addView(text("每日任务", 16, Color.BLACK));
        tasksLayout = new LinearLayout(getContext());
        tasksLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(tasksLayout);
        return scroll;
    }

    @Override
    public void responseSignInDetail(SignInDetailInfo info) {
        // A null signStatusView means the views are not built yet, and the answer is dropped.
        if (info == null || signStatusView == null) {
            return;
        }
        mCycleNo = info.getCycleNo();
        signStatusView.setText("已连续签到 " + info.getSignInDays() + " 天  签到详情 >");
        // When today is signed, the button is disabled so it cannot send a second sign-in.
        signButton.setText(info.isTodaySigned() ? "今日已签到" : "签到");
        signButton.setEnabled(!info.isTodaySigned());
    }

    @Override
    public void responseSignIn(SignInGivingInfo info) {
        if (info != null) {
            new SignInPopupListener(this, info).onActionEnd();
        }
        // signBack hears true whenever this method runs, even for a null answer.
        if (signBack != null) {
            signBack.onSignBack(true);
        }
        if (mPresenter != null) {
            mPresenter.getSignInDetail();
        }
    }

    @Override
    public void responseTaskList(List<TaskInfoBean.DataBean> tasks) {
        // Before the views exist, the list answer is dropped.
        if (tasksLayout == null) {
            return;
        }
        tasksLayout.removeAllViews();
        if (tasks == null) {
            return;
        }
        for (TaskInfoBean.DataBean task : tasks) {
            // isFinishTash2 is tested first, so it decides the label before isUnFinishTask. A task
            // that is neither reads "已领取" and gets no tap.
            String state = task.isFinishTash2() ? "领取" : task.isUnFinishTask() ? "去完成" : "已领取";
            TextView row = text(task.getTaskName() + "  +" + task.getTaskAward() + "金币    " + state, 14, Color.DKGRAY);
            row.setPadding(0, dp(8), 0, dp(8));
            // The task object itself goes to the presenter and comes back in responseTaskReward,
            // which updates its status.
            if (task.isFinishTash2()) {
                row.setOnClickListener(v -> {
                    if (mPresenter != null) {
                        mPresenter.getTaskReward(task);
                    }
                });
            } else if (task.isUnFinishTask() && task.getType() == 2) {
                // the video task: the sign-in's welfare video, whose reward counts for it
                row.setOnClickListener(v -> new SignInRewardListener(new SignInPopupListener(this, null)).onWatchVideo());
            }
            tasksLayout.addView(row);
        }
    }

    @Override
    public void responseTaskReward(TaskInfoBean.DataBean task, SignInGivingInfo info) {
        // The passed task is set to status 2 before its popup shows. The list is then reloaded, so
        // the rows follow the new list rather than this object.
        task.setStatus(2);
        new TaskRewardPopupListener(this, task.getTaskName(), task).onActionEnd();
        if (mPresenter != null) {
            mPresenter.getTaskList();
        }
    }

    @Override
    public void responseVideoRewards(int type, SignInGivingInfo info) {
        if (info != null && info.getGetCoin() > 0) {
            ToastHelper.showShort("获得" + info.getGetCoin() + "金币");
        }
        // Reloads both the sign-in detail and the tasks, because the video task and the sign-in
        // share this video reward.
        load();
    }

    @Override
    public void errorData(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showShort(msg);
        }
    }

    @Override
    public void NetWorkError() {
        ToastHelper.showShort("网络不可用");
    }

    @Override
    protected String getPageId() {
        // With the "isAttchAct" argument true, the id becomes "WelfAreFragment.act"; otherwise it
        // is "WelfAreFragment".
        return attachedToActivity ? "WelfAreFragment.act" : "WelfAreFragment";
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private TextView button(String value) {
        TextView view = text(value, 15, Color.parseColor("#FF9B00"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(10), 0, dp(10));
        return view;
    }

    private int dp(int value) {
        // The float from applyDimension is truncated: 16dp at density 3.0 is 48 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

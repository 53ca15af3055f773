/*
 * Shows the current sign-in cycle as a row of day cells, a retroactive sign-in button, a video
 * button and a list of gifts, all built in code and filled from SignInPresenter answers. init
 * creates the popups, builds the views and only then asks for the detail. Each action answer
 * (sign-in, gift claim, retroactive sign-in, video reward) shows its popup or toast and then asks
 * for the detail again. showDetail then rebuilds the cells and gifts from scratch, and keeps the
 * detail and cycle number that later taps and answers use.
 */
package com.ixneren.welfare.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.welfare.dialog.RewardsDialog;
import com.ixneren.welfare.dialog.SignInDialog;
import com.ixneren.welfare.dialog.SignInRetroactivePopup;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.RewardInfo;
import com.ixneren.welfare.entity.SignInDetailInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.mvp.contract.SignInContract;
import com.ixneren.welfare.mvp.presenter.SignInPresenter;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.util.List;

/**
 * 签到详情: the days of the current sign-in cycle (sign today, or watch a video for a signed day's
 * extra reward), the gifts of the cycle, the retroactive sign-in of missed days and the sign-in
 * video. The popups are shown through the *DialogListener classes of this package.
 */
public class SignInDetailActivity extends BaseMVPActivity<SignInPresenter> implements SignInContract.View {
    public static final String EXTRA_FROM = "from";

    /** Where the page was opened from; goes along with the sign-in popup. */
    String from;
    /** The current sign-in cycle, from the last detail answer. */
    int mCycleNo;
    SignInDialog mSignInDialog;
    RewardsDialog mRewardsDialog;
    SignInRetroactivePopup mSignInRetroactiveDialog;
    SignInDetailInfo detail;

    private TextView statusView;
    private LinearLayout daysLayout;
    private LinearLayout giftsLayout;
    private TextView retroactiveButton;

    public static Intent newIntent(Context context, String from) {
        Intent intent = new Intent(context, SignInDetailActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing extra becomes "", so from is never null for the code that reads it.
        from = getIntent().getStringExtra(EXTRA_FROM);
        if (from == null) {
            from = "";
        }
        // The popups are made here, before any answer can arrive, because showDetail calls
        // setRetroactiveData on mSignInRetroactiveDialog for every detail.
        mSignInDialog = new SignInDialog(this);
        // The sign-in popup's video action plays the same sign-in video as the page's own video
        // button.
        mSignInDialog.setOnSignInListener(() -> new SignInVideoClickListener(this).showVideo());
        mRewardsDialog = new RewardsDialog(this);
        mSignInRetroactiveDialog = new SignInRetroactivePopup(this, new RetroactivePopupListener(this));
        // buildContent assigns the views that showDetail writes to, so it has to run before the
        // detail request below.
        setContentView(buildContent());
        // Without a presenter, no request is made and the page keeps only its fixed title and
        // buttons.
        if (mPresenter != null) {
            mPresenter.getSignInDetail();
        }
    }

    private ScrollView buildContent() {
        ScrollView scroll = new ScrollView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        scroll.addView(root);
        TextView title = text("签到详情", 18, Color.BLACK);
        root.addView(title);
        statusView = text("", 14, Color.DKGRAY);
        statusView.setPadding(0, dp(8), 0, dp(8));
        root.addView(statusView);
        daysLayout = new LinearLayout(this);
        daysLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(daysLayout);
        retroactiveButton = button("补签");
        // The button is hidden by showDetail whenever the detail reports no retroactive days.
        retroactiveButton.setOnClickListener(v -> new RetroactiveDialogListener(this).onActionEnd());
        root.addView(retroactiveButton);
        TextView video = button("看视频领金币");
        video.setOnClickListener(new SignInVideoClickListener(this));
        root.addView(video);
        root.addView(text("签到礼包", 16, Color.BLACK));
        giftsLayout = new LinearLayout(this);
        giftsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(giftsLayout);
        return scroll;
    }

    private void showDetail(SignInDetailInfo info) {
        detail = info;
        mCycleNo = info.getCycleNo();
        statusView.setText("已连续签到 " + info.getSignInDays() + " 天");
        daysLayout.removeAllViews();
        List<Integer> videoDays = info.getVideoRewardDays();
        // Takes the larger of cycle length and signed days, so a streak longer than the cycle
        // still gets one cell per signed day: a cycle of 7 with 9 signed days draws 9 cells.
        int days = Math.max(info.getCycleDays(), info.getSignInDays());
        for (int day = 1; day <= days; day++) {
            TextView cell = text("", 12, Color.DKGRAY);
            cell.setGravity(Gravity.CENTER);
            // There are three kinds of cell. Example: 3 signed days, today not signed, cycle of 7
            // gives days 1 to 3 as signed, day 4 as "签到" with a sign-in tap, and days 5 to 7 as
            // "未签" with no tap.
            if (day <= info.getSignInDays()) {
                // A null list means no signed day offers a video reward. Only days found in it get
                // the reward tap.
                boolean video = videoDays != null && videoDays.contains(day);
                cell.setText("第" + day + "天\n" + (video ? "看视频" : "已签"));
                if (video) {
                    cell.setOnClickListener(new DayRewardClickListener(this, day));
                }
            } else if (day == info.getSignInDays() + 1 && !info.isTodaySigned()) {
                cell.setText("第" + day + "天\n签到");
                // Sends the mCycleNo set at the start of this showDetail call.
                cell.setOnClickListener(v -> mPresenter.signIn(mCycleNo));
            } else {
                cell.setText("第" + day + "天\n未签");
            }
            // Zero width with weight 1 shares the row equally, so 7 cells each take a seventh.
            daysLayout.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        retroactiveButton.setVisibility(info.getRetroactiveDays() > 0 ? TextView.VISIBLE : TextView.GONE);
        // The retroactive popup's data is refreshed on every detail, even while its button is
        // hidden.
        mSignInRetroactiveDialog.setRetroactiveData(info.getRetroactiveRewardId(), info.getSignInDays(), info.getRetroactiveDays());
        giftsLayout.removeAllViews();
        List<RewardInfo> rewards = info.getRewards();
        // A null gift list leaves the gift area empty; the status, days and button set above are
        // already in place.
        if (rewards == null) {
            return;
        }
        for (int i = 0; i < rewards.size(); i++) {
            RewardInfo reward = rewards.get(i);
            String name = TextUtils.isEmpty(reward.getRewardName()) ? "礼包" : reward.getRewardName();
            // Status 2 reads as claimed, 1 as claimable, and any other value as not yet reached.
            // Only status 1 rows get a tap.
            String state = reward.getStatus() == 2 ? "已领取" : reward.getStatus() == 1 ? "领取" : "未达成";
            TextView row = text("签到" + reward.getSignInDays() + "天 " + name + "    " + state, 14, Color.DKGRAY);
            row.setPadding(0, dp(8), 0, dp(8));
            if (reward.getStatus() == 1) {
                // The index i goes with the gift so the claim answer can say where this gift sits
                // among the cycle's gifts.
                row.setOnClickListener(new GiftClickListener(this, reward, i));
            }
            giftsLayout.addView(row);
        }
    }

    @Override
    public void responseSignInDetail(SignInDetailInfo info) {
        if (info == null) {
            emptyData();
            return;
        }
        showDetail(info);
    }

    @Override
    public void responseSignIn(SignInGivingInfo info) {
        if (info != null) {
            // A popup is shown only for a non-null answer, but the detail is reloaded either way
            // so the cells show today's new state.
            new SignInDialogListener(this, info).onActionEnd();
        }
        mPresenter.getSignInDetail();
    }

    @Override
    public void responseSignInRewards(RewardGivingInfo info, int position) {
        // count is the number of gifts in the last loaded detail, or 0 if none was loaded. It goes
        // with position to the rewards popup.
        int count = detail == null || detail.getRewards() == null ? 0 : detail.getRewards().size();
        if (info != null) {
            new RewardsDialogListener(this, position, count, info).onActionEnd();
        }
        mPresenter.getSignInDetail();
    }

    @Override
    public void responseRetroactive(SignInGivingInfo info) {
        ToastHelper.showShort("补签成功");
        // The toast shows for any answer, including null, before the detail is reloaded.
        mPresenter.getSignInDetail();
    }

    @Override
    public void responseVideoRewards(int type, SignInGivingInfo info) {
        // The toast shows only when the answer gives coins; a null or zero answer only reloads.
        if (info != null && info.getGetCoin() > 0) {
            ToastHelper.showShort("获得" + info.getGetCoin() + "金币");
        }
        mPresenter.getSignInDetail();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void errorData(String errReason) {
        // A null or empty reason shows nothing.
        if (!TextUtils.isEmpty(errReason)) {
            ToastHelper.showShort(errReason);
        }
    }

    @Override
    public void NetWorkError() {
        ToastHelper.showShort("网络不可用");
    }

    @Override
    public void emptyData() {
        statusView.setText("暂无签到信息");
    }

    @Override
    public String getPageId() {
        return "SignInDetailActivity";
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(this);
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
        // applyDimension gives a float that the cast truncates: 16dp at density 3.0 is 48 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

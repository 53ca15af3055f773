package com.ixneren.reader.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sellaro.iaashow.R;

/**
 * Shown after a reward video was watched to the end: how many minutes of ad-free reading it
 * earned (type 2, from ChapterStimulateAdManager), with the server's title and subtitle when it
 * sent them. The button and the close mark only dismiss.
 */
public class RewardVideoAdDialog extends BaseDialog implements View.OnClickListener {

    private static final String KEY_TYPE = "type";
    private static final String KEY_MINUTES = "minutes";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subtitle";

    public static RewardVideoAdDialog newInstance(int type, long minutes, String title, String subtitle) {
        RewardVideoAdDialog dialog = new RewardVideoAdDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putLong(KEY_MINUTES, minutes);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_SUBTITLE, subtitle);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Shows over a support FragmentActivity; other hosts get nothing.
     */
    public void show(Activity activity) {
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), "RewardVideoAdDialog");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rewards_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String title = args.getString(KEY_TITLE);
        String subtitle = args.getString(KEY_SUBTITLE);
        ((TextView) findViewById(R.id.tv_reward_copy)).setText(TextUtils.isEmpty(title) ? "恭喜您获得" : title);
        ((TextView) findViewById(R.id.tv_rewards_gold_coins)).setText(args.getLong(KEY_MINUTES) + "分钟免广告");
        TextView okView = findViewById(R.id.tv_rewards_video);
        okView.setText(TextUtils.isEmpty(subtitle) ? "继续阅读" : subtitle);
        okView.setOnClickListener(this);
        findViewById(R.id.tv_rewards_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}

/*
 * Centered popup confirming a reward. onCreate binds the views, shows the header, hides the
 * regular close text, enlarges the gold text, and turns the video button into a "关闭" button wired
 * to ReceiveGoldClickListener. onShow writes the amount given to the constructor.
 */
package com.zalratec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.core.CenterPopupView;

/**
 * 领取奖励弹窗
 */
public class ReceiveGoldSuDialog extends CenterPopupView {

    /***
     * 奖励金币数
     */
    private TextView goldText;
    /***
     * 关闭
     */
    private TextView closeText;
    /***获取的奖励金币数*/
    private String goldAmount;

    public ReceiveGoldSuDialog(Context context, String goldAmount) {
        super(context);
        this.goldAmount = goldAmount;
    }

    /***
     * 初始化控件
     */
    private void initViews() {
        goldText = (TextView) findViewById(R.id.tv_rewards_gold_coins);
        closeText = (TextView) findViewById(R.id.tv_rewards_close);
        TextView header = (TextView) findViewById(R.id.tv_reward_copy);
        header.setText("恭喜您获得");
        header.setVisibility(View.VISIBLE);
        closeText.setVisibility(View.GONE);
        // With one argument, setTextSize uses scaled pixels, so 45 sp grows with the user's font
        // scale.
        goldText.setTextSize(45);

        TextView tv_rewards_video = (TextView) findViewById(R.id.tv_rewards_video);
        tv_rewards_video.setText("关闭");
        tv_rewards_video.setOnClickListener(new ReceiveGoldClickListener(this));
    }

    /***显示获取的金币数*/
    private void refreshGold() {
        // The amount is kept as a string, so a value like "253" from the red-envelope dialog is
        // shown exactly as passed.
        goldText.setText("" + goldAmount);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.rewards_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    @Override
    protected void onShow() {
        super.onShow();
        refreshGold();
    }


}

package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;

import com.ixneren.welfare.entity.RewardGivingInfo;

/**
 * 领奖弹窗: what a claimed sign-in gift gave. index and count place the gift among the gifts of the
 * cycle ("第 index+1/count 个礼包").
 */
public class RewardsDialog extends CoinPopup {

    private int index;
    private int count;
    private RewardGivingInfo info;

    public RewardsDialog(Context context) {
        super(context);
    }

    public void setRewardData(int index, int count, RewardGivingInfo info) {
        this.index = index;
        this.count = count;
        this.info = info;
        if (isShow()) {
            bind();
        }
    }

    @Override
    void bind() {
        String name = info == null || info.getRewardName() == null ? "" : info.getRewardName();
        titleView.setText(count > 0 ? "恭喜获得 " + name + "（" + (index + 1) + "/" + count + "）" : "恭喜获得 " + name);
        coinView.setText("+" + (info == null ? 0 : info.getCoin()) + " 金币");
        mainButton.setText("知道了");
        secondButton.setText("");
    }

    @Override
    void onMainClick(View v) {
        dismiss();
    }
}

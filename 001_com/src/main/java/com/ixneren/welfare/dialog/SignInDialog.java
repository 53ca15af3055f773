package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;

import com.ixneren.welfare.entity.SignInGivingInfo;

/**
 * 签到成功弹窗: the coins today's sign-in gave, and a button to get againGetCoin more by watching a
 * video.
 */
public class SignInDialog extends CoinPopup {

    public interface OnSignInListener {
        /** "看视频再领" was tapped; the popup is closed already. */
        void onWatchVideo();
    }

    SignInGivingInfo info;
    String from;
    private OnSignInListener listener;

    public SignInDialog(Context context) {
        super(context);
    }

    /** from says where the sign-in was made (e.g. "我的"). */
    public void setSignInData(SignInGivingInfo info, String from) {
        this.info = info;
        this.from = from;
        if (isShow()) {
            bind();
        }
    }

    public void setOnSignInListener(OnSignInListener listener) {
        this.listener = listener;
    }

    String title() {
        return "签到成功";
    }

    @Override
    void bind() {
        titleView.setText(title());
        coinView.setText("+" + (info == null ? 0 : info.getGetCoin()) + " 金币");
        int again = info == null ? 0 : info.getAgainGetCoin();
        mainButton.setText(again > 0 ? "看视频再领" + again + "金币" : "知道了");
        secondButton.setText("关闭");
    }

    @Override
    void onMainClick(View v) {
        dismiss();
        if (listener != null && info != null && info.getAgainGetCoin() > 0) {
            listener.onWatchVideo();
        }
    }
}

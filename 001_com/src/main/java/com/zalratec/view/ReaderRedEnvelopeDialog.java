/*
 * Centered popup offering a red-envelope reward. onCreate binds the views and builds a pulsing
 * animation; onShow displays 1000 gold and starts the animation. Close stops the animation,
 * dismisses, and calls back with an empty action. Tapping the layout group calls back with "主动点击",
 * dismisses, and plays the "GG-117" reward video, whose listener gets this dialog. requestReward
 * posts the user id and a random amount to the welfare token endpoint, and showReceiveDialog shows
 * that amount while rewardPending is set.
 */
package com.zalratec.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.net.http.HttpClient;

import java.util.ArrayList;
import java.util.Random;

public class ReaderRedEnvelopeDialog extends CenterPopupView implements View.OnClickListener {

    private static final String TAG = "ReaderRedEnvelopeDialog";
    private ImageView closeButton;
    private TextView goldText;
    private ImageView ledImage;
    private ArrayList<AdvertData> adverts;
    private RedEnvelopeController listener;

    /**
     * Starts at 300, but requestReward replaces it with a value from 200 to 299; that value is
     * sent and later shown.
     */
    private int rewardAmount = 300;
    private ScaleAnimation scaleAnimation;

    interface Callback {
        void onResult(String action);
    }

    /**
     * Not set in this class; showReceiveDialog acts only while it is true and then clears it, so
     * each pending reward opens one receive popup.
     */
    boolean rewardPending;
    private Callback callback;

    public ReaderRedEnvelopeDialog(Context context, ArrayList<AdvertData> adverts,
                       RedEnvelopeController listener, Callback callback) {
        super(context);
        this.adverts = adverts;
        this.listener = listener;
        this.callback = callback;
    }


    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        findViewById(R.id.layout_view_group).setOnClickListener(this);
        goldText = (TextView) findViewById(R.id.tv_gold);
        ledImage = (ImageView) findViewById(R.id.iv_led);
        // Scales from 1 to 1.2 around a pivot at 60% of the image's width and height, reversing
        // every second without end; fillAfter keeps the last frame.
        scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
    }


    public void showRewardVideo() {
        // The popup is dismissed before the reward video is prepared and shown for the stored
        // adverts.
        dismiss();
        RewardVideoView.getInstance(getContext()).prepare("GG-117",
                RewardVideoView.RewardTypeEnum.RED_ENVELOPE, new RedEnvelopeVideoListener(this)).show(adverts);
    }

    public void showDefaultGold() {
        goldText.setText("1000");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                ledImage.clearAnimation();
                dismiss();
                callback.onResult("");
                break;
            case R.id.layout_view_group:
                callback.onResult("主动点击");
                showRewardVideo();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    @Override
    protected void onShow() {
        super.onShow();
        showDefaultGold();
        ledImage.startAnimation(scaleAnimation);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.from_author_red_envelope;
    }


    private void clearRewardState() {
    }


    @Override
    protected boolean isDarkTheme() {
        return ThemeManager.getInstance().isNightMode();
    }


    public void showReceiveDialog(Context context) {
        if (rewardPending) {
            ReceiveGoldSuDialog confirmPopupView = new ReceiveGoldSuDialog(context, "" + rewardAmount);
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(true)
                    .asCustom(confirmPopupView)
                    .show();
            rewardPending = false;
        }
    }


    public void requestReward(int gold) {
        int userID = GlobalApp.getInstance().getUserId();
        // User ids below 1 count as not logged in, so no amount is drawn and no request is sent.
        if (userID < 1) {
            ToastHelper.showShort("当前未登录，请重新登录");
            return;
        }
        rewardAmount = 300;
        Random random = new Random();
        // nextInt(100) + 200 gives 200 to 299, replacing the 300 just set. The draw happens before
        // the online check, so the amount changes even when no request is sent.
        rewardAmount = random.nextInt(100) + 200;
        if (!DeviceUtils.isOnline())
            return;

        HttpParams params = new HttpParams();
        params.put("userID", String.valueOf(userID), new boolean[0]);// 用户id
        params.put("type", 2, new boolean[0]);
        params.put("taskKey", "custom_task_4", new boolean[0]);
        params.put("mrd", rewardAmount, new boolean[0]);
        params.put("appname", "cxb", new boolean[0]);
        params.put("appKey", "YOUR_APP_KEY", new boolean[0]);
        params.put("appID", GlobalApp.getInstance().getTtAppLogId(), new boolean[0]);
        // The response goes to TokenResponseCallback holding this dialog; the request tag matches
        // the taskKey sent.
        HttpClient.post(UrlManager.ApiEndpoints.getWelfareHost().getDomainName() + "/welfare/getToutiaoToken")
                .tag("custom_task_4")
                .params(params)
                .execute(new TokenResponseCallback(this));
    }

}

/*
 * Runs the account-deletion verification screen. On creation it builds the views, asks the
 * presenter to send a code to the account's phone and starts a resend countdown. Confirm passes
 * the typed code and the phone number to the presenter, whose AccountContract.View2 callbacks
 * report back. On success the returned account replaces the global one and is broadcast through
 * MessageCenter and sent to event tracking. The push device token is then reset and
 * WrittenOffEndActivity opens.
 */
package com.ixneren.setting.writtenoff;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.mvp.presenter.WrittenOffPresenter;
import com.ixneren.push.jpush.JPushHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.sellaro.iaashow.R;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.index.contract.AccountContract;

public class WrittenOffActivity extends BaseMVPActivity<WrittenOffPresenter> implements View.OnClickListener, AccountContract.View2 {

    private EditText etVerifyCode;
    private TextView tvConfirm;
    private TitleBarView mTitle;
    private TextView tvTelNum;
    private TextView tvVerifyCodeTip;
    TextView tvSendVerifyCode;
    private TextView tvWrittenOffContent;
    CountDownTimer timer;

    /**
     * Length of the resend countdown in milliseconds: 60000 ms is one minute.
     */
    private final long DOWN_TIME = 60000;
    public WrittenOffActivity() {
        // The timer is built in the constructor so that sendVerifyCode and onDestroy can use it.
        // Ticking every 1000 ms over DOWN_TIME gives 60 ticks.
        timer = new VerifyCodeTimer(this,DOWN_TIME, 1000);
    }

    private void initWrittenOffView() {
        mTitle = (TitleBarView) findViewById(R.id.tb_title);
        tvVerifyCodeTip = (TextView) findViewById(R.id.tv_written_off_verify_num_send_tip);
        tvTelNum = (TextView) findViewById(R.id.tv_written_off_num);
        etVerifyCode = (EditText) findViewById(R.id.et_written_off_verify_num);
        tvSendVerifyCode = (TextView) findViewById(R.id.tv_written_off_verify_num_send);
        tvWrittenOffContent = (TextView) findViewById(R.id.tv_written_off_content);
        tvConfirm = (TextView) findViewById(R.id.tv_written_off_confirm);

        // GlobalApp's account data must be non-null here. The number is shown after a fixed +86
        // prefix.
        tvTelNum.setText("+86 " + GlobalApp.getInstance().getAccountData().getTel());
        String htmlStr="<b>账号基础信息：</b>您的书架、阅读历史、金币、头像昵称、手机号等账号基础信息将会删除，无法找回";
        tvWrittenOffContent.setText(Html.fromHtml(htmlStr));
        tvSendVerifyCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        mTitle.setTitle("账号注销");
        mTitle.setLeftDrawable( R.drawable.icon_back);
        mTitle.setOnTitleBarClickListener(new WrittenOffTitleListener(this));
    }

    /**
     * Requests a code, starts the countdown and disables the send button together. onCreate calls
     * this, so a code goes out as soon as the screen opens.
     */
    private void sendVerifyCode(){
        mPresenter.getVerifyCode(GlobalApp.getInstance().getAccountData().getTel());
        timer.start();
        tvSendVerifyCode.setEnabled(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_written_off_verify_num_send:
                sendVerifyCode();
                break;
            case R.id.tv_written_off_confirm:
                String code=etVerifyCode.getText().toString();
                // An empty code shows a toast and returns before the presenter is called. It
                // reports the tap here because the return skips the shared report at the end.
                if(TextUtils.isEmpty(code)){
                    ToastHelper.showShort("请输入验证码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The result comes back through responseWrittenOffSuccess or
                // responseWrittenOffError.
                mPresenter.writtenOffAccount(GlobalApp.getInstance().getAccountData().getTel(), code);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_written_off_layout);
        initWrittenOffView();
        sendVerifyCode();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the countdown from ticking after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseVerifyCodeSendError() {
        ToastHelper.showShort("验证码发送失败");
    }

    @Override
    public void responseVerifyCodeSendSuccess() {
        ToastHelper.showShort("验证码发送成功");
        // Only a successful send reveals the tip view; a failed send shows just a toast.
        tvVerifyCodeTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void responseWrittenOffError(String errReason) {

        ToastHelper.showShort(errReason);
    }

    @Override
    public void responseWrittenOffSuccess(String data) {
        AccountData accountData = JsonUtil.fromJson(data, AccountData.class);
        // If the JSON does not parse into an account, the global account and the broadcasts are
        // left untouched, but the end screen still opens below.
        if (accountData != null) {
            ToastHelper.showShort("注销成功");
            GlobalApp.getInstance().setAccount(accountData);
            Message msg = Message.obtain();
            // Message 1537 hands the new account object to MessageCenter receivers.
            msg.what = 1537;
            msg.obj = accountData;
            MessageCenter.sendMessage(msg);
            HttpHeaders headers = new HttpHeaders();
            String uid = accountData.getId() + "";
            headers.put("uid", uid);
            Message lRMsg = Message.obtain();
            // Message 1554 has no payload and goes through postMessage, unlike the sendMessage
            // call above.
            lRMsg.what = 1554;
            MessageCenter.postMessage(lRMsg);
            EventTracker.getInstance().trackAccount(accountData);
            JPushHelper.resetDeviceToken();
        }
        startActivity(new Intent(this,WrittenOffEndActivity.class));
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void errorData(String errReason) {

    }

    @Override
    public String getPageId() {
        return null;
    }
}

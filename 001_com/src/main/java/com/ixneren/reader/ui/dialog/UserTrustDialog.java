package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sellaro.iaashow.R;

/**
 * The consent dialog the splash screen shows before any SDK starts: the terms text with links to
 * the user agreement, the privacy policy and the children's policy (each opens in
 * StartNewWebActivity), and agree / refuse buttons that go to the TrustDialogListener. It cannot
 * be cancelled by back or an outside tap.
 */
public class UserTrustDialog extends BaseDialog {

    private TrustDialogListener listener;

    public interface TrustDialogListener {
        void onAgree();

        void onRefuse();
    }

    public void setTrustDialogListener(TrustDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_trust;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCancelable(false);
        TextView content = findViewById(R.id.user_trust_content);
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！在使用前请阅读并同意");
        appendLink(text, "《用户协议》", new UserAgreementSpan(this));
        appendLink(text, "《隐私政策》", new PrivacyPolicySpan(this));
        text.append("和");
        appendLink(text, "《儿童个人信息保护政策》", new ChildrenPolicySpan(this));
        text.append("。我们会按这些条款收集和使用必要的设备信息，用于提供阅读、推荐和账号服务。");
        content.setText(text);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.user_trust_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        findViewById(R.id.user_trust_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onRefuse();
                }
            }
        });
    }

    private static void appendLink(SpannableStringBuilder text, String label, Object span) {
        int start = text.length();
        text.append(label);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

/*
 * Shows the explanation screen for account deletion, with text formatted from the masked phone
 * number. The title-bar back finishes this screen, and a tap on the continue text goes to
 * WrittenOffTipContinueListener.
 */
package com.ixneren.setting.writtenoff;

import android.os.Bundle;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

public class WrittenOffTipActivity extends BaseMVPActivity {
    private TitleBarView titleBar;
    private TextView contentText;
    private TextView continueText;

    private void initView() {
        titleBar = (TitleBarView) findViewById(R.id.tb_title);
        contentText = (TextView) findViewById(R.id.tv_written_off_tip_content);
        continueText = (TextView) findViewById(R.id.tv_written_off_tip_continue);
        // txt_written_off_explain takes GlobalApp's masked phone as its format argument.
        contentText.setText(getString(R.string.txt_written_off_explain,GlobalApp.getInstance().getMaskedPhone()));
        titleBar.setTitle( "账号注销");
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setOnTitleBarClickListener(new WrittenOffTipTitleListener(this));
        continueText.setOnClickListener(new WrittenOffTipContinueListener(this));
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, because findViewById only finds views in the
        // inflated layout.
        setContentView(R.layout.act_written_off_tip_layout);
        initView();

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

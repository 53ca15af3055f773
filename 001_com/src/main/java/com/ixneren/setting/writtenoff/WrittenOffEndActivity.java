/*
 * Shows the screen that follows account deletion, with a message built from the masked phone
 * number. The title-bar back, the close text and the hardware back key each call returnHome, which
 * opens frame 4 through IntentNavigator.
 */
package com.ixneren.setting.writtenoff;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

public class WrittenOffEndActivity extends BaseMVPActivity {

    private TitleBarView titleBar;
    private TextView findInfoText;
    private TextView closeText;

    private void initWrittenOffView() {
        titleBar = (TitleBarView) findViewById(R.id.tb_title);
        findInfoText = (TextView) findViewById(R.id.tv_written_off_end_find_info);
        closeText = (TextView) findViewById(R.id.tv_written_off_end_close);
        // txt_written_off_find_info is formatted with GlobalApp's masked phone as its argument.
        findInfoText.setText(getString(R.string.txt_written_off_find_info,GlobalApp.getInstance().getMaskedPhone()));
        titleBar.setTitle("账号注销");
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setOnTitleBarClickListener(new WrittenOffEndTitleListener(this));
        closeText.setOnClickListener(new WrittenOffEndCloseListener(this));
    }

    final void returnHome() {
        IntentNavigator.openFrame(this, 4);
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_written_off_end_layout);
        initWrittenOffView();
    }

    @Override
    public int getLayout() {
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

    /**
     * Returning false turns off the swipe-back gesture. That leaves the back key, the title-bar
     * back and the close text as the exits, and each of them goes to returnHome.
     */
    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the back key, super.onKeyDown is skipped, so the default back handling does not run
        // and returnHome takes its place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnHome();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageId() {
        return null;
    }
}

/*
 * Shows a 催更 result in a centered popup whose title and message depend on a status code and a coin
 * amount. setResult stores both and rewrites the text at once when the views exist; otherwise
 * initViews applies the stored values during onCreate, so setResult works before or after
 * creation. The OK button dismisses the popup.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CuiGengPopup extends CenterPopupView implements View.OnClickListener {

    private TextView title;
    private TextView content;
    private TextView ok;
    private int coin;
    private int status;


    public CuiGengPopup(Context context) {
        super(context);
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.tv_cuigeng_title);
        content = (TextView) findViewById(R.id.tv_cuigeng_content);
        ok = (TextView) findViewById(R.id.tv_text_ok);
        ok.setOnClickListener(this);

        // Status 1 and 2 pick one of two title and message pairs, each with coin in the message;
        // any other status keeps the layout's own text. For status 1 and coin 30 the message ends
        // in "领取30金币".
        if (status == 1) {
            title.setText("催更成功");
            content.setText("若催更无果，次日可点击领取"+ coin+"金币");
        } else if (status == 2) {
            title.setText("领取成功");
            content.setText(coin+"金币已到账，若书籍依然未更新，可继续催更，领取更多奖励~");
        }
    }

    public void setResult(int status, int coin) {
        this.coin = coin;
        this.status = status;
        // Before onCreate the views are still null, so only the fields change and initViews shows
        // them later.
        if (content == null || title == null) {
            return;
        }
        if (status == 1) {
            title.setText("催更成功");
            content.setText("若催更无果，次日可点击领取"+ coin+"金币");
        } else if (status == 2) {
            title.setText("领取成功");
            content.setText(coin+"金币已到账，若书籍依然未更新，可继续催更，领取更多奖励~");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_text_ok) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cuigeng_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected boolean isDarkTheme() {
        // The popup takes its dark theme from ThemeManager's night mode flag.
        return ThemeManager.getInstance().isNightMode();
    }
}

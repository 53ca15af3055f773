/*
 * Offers two choices: loading an ad through an AdLoader, or opening a page through
 * IntentNavigator.openAdUrl. The factories copy the AdLoader's shieldAdTime into advTime, which
 * initView formats into R.string.free_adv_time. Building the view and each button report event
 * 2534 to StatisticsManager with codes 1-1, 1-2 and 1-3, along with pageId and bookId.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.ads.view.AdLoader;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FreeAdvVipDialog extends BaseDialog implements View.OnClickListener{

    private TextView fillVipView;
    private TextView watchVideoView;
    private TextView descView;
    /**
     * Must not be null when passed to either factory, since both read its shieldAdTime.
     */
    private AdLoader adInfo;
    private String pageId;
    private String bookId;
    /**
     * Text form of shieldAdTime; for example, 30 becomes "30".
     */
    private String advTime;

    public static FreeAdvVipDialog newInstance(AdLoader adInfo,String  bookId,String  pageId) {
        FreeAdvVipDialog dialog = new FreeAdvVipDialog();
        dialog.setAdInfo(adInfo);
        dialog.setPageId(pageId);
        dialog.setBookId(bookId);
        dialog.setAdTime(adInfo.shieldAdTime + "");
        return dialog;
    }

    /**
     * Leaves pageId null, so this dialog's reports send the string "null" as the page through "" +
     * pageId, and sets bookId to "".
     */
    public static FreeAdvVipDialog newInstanceSimple(AdLoader adInfo) {
        FreeAdvVipDialog dialog = new FreeAdvVipDialog();
        dialog.setAdInfo(adInfo);
        dialog.setAdTime(adInfo.shieldAdTime + "");
        dialog.setBookId("");
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_watchvideo:
                if (adInfo != null) {
                    // With no AdLoader the ad load is skipped, but the dialog still dismisses and
                    // reports 1-2.
                    adInfo.loadAdById(true, "GG-86");
                }
                dismiss();
                StatisticsManager.getInstance().report("" + pageId, "2534", "1-2", "" + bookId);

                break;
            case R.id.tv_filling_vip:
                // Uses the application context from GlobalApp rather than the dialog's activity.
                IntentNavigator.openAdUrl(GlobalApp.getInstance(),bookId);
                dismiss();
                StatisticsManager.getInstance().report("" + pageId, "2534", "1-3", "" + bookId);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_free_adv_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        watchVideoView = (TextView) findViewById(R.id.tv_watchvideo);
        fillVipView = (TextView) findViewById(R.id.tv_filling_vip);
        descView = (TextView) findViewById(R.id.tv_free_desc);
        descView.setText(String.format(getActivity().getResources().getString(R.string.free_adv_time), advTime + ""));

        watchVideoView.setOnClickListener(this);
        fillVipView.setOnClickListener(this);
        // Reported from initView, so the 1-1 event is logged each time the view is built.
        StatisticsManager.getInstance().report("" + pageId, "2534", "1-1", "" + bookId);
    }

    @Override
    protected int getGravity() {
       return Gravity.CENTER;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setAdTime(String adTime) {
        this.advTime = adTime;
    }

    public void setAdInfo(AdLoader adInfo) {
        this.adInfo = adInfo;
    }
}

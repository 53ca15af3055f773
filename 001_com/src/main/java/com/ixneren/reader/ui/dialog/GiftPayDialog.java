/*
 * Collects a payment method for a gift and hands the price and choice to a PayListener. Callers
 * set the price with setGiftPayPrice before showing. Each beforeShow() formats that price and
 * checks the WeChat button, whose check change sets payType through onCheckedChanged. The confirm
 * button then calls toPay(price, payType), and a night mask covers the view when ReaderSettings is
 * not in day mode.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneren.reader.thirdpay.PayType;
import com.ixneren.reader.ui.util.PriceFormatter;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.cysanor.library.dialog.util.ScreenUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GiftPayDialog extends BottomPopupView implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView closeView;
    private TextView priceView;
    private RadioGroup payGroup;
    private RadioButton wxButton;
    private RadioButton aliButton;
    private TextView confirmView;
    private ImageView nightMask;

    /**
     * Passed unchanged to toPay(); only its display goes through PriceFormatter.
     */
    private int price;
    /**
     * Stays null until a radio button is checked. It is WX_PAY_GIFT after beforeShow(), as long as the
     * check change fires.
     */
    private PayType payType;
    private PayListener listener;

    public GiftPayDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.gift_pay_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        closeView = (ImageView) findViewById(R.id.iv_dialog_gift_pay_close);
        priceView = (TextView) findViewById(R.id.tv_dialog_gift_pay_price);
        payGroup = (RadioGroup) findViewById(R.id.rg_dialog_gift_pay);
        wxButton = (RadioButton) findViewById(R.id.rb_dialog_gift_pay_wx);
        aliButton = (RadioButton) findViewById(R.id.rb_dialog_gift_pay_ali);
        confirmView = (TextView) findViewById(R.id.tv_dialog_gift_pay_confirm);
        nightMask = (ImageView) findViewById(R.id.iv_dialog_gift_pay_night_mask);

        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        payGroup.setOnCheckedChangeListener(this);

        // Only makes the mask visible; nothing here hides it again, so it follows the day-mode
        // setting when the views are created.
        if (!ReaderSettings.getInstance().isDayMode()) {
            nightMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 80% of the screen height; for example, 2000 gives 1600.
        return (int) (ScreenUtil.getScreenHeight(getContext()) * .8f);
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        // Shows the int price through PriceFormatter each time beforeShow() runs, so setGiftPayPrice must
        // come before it.
        priceView.setText(PriceFormatter.format(price));
        // Checking WeChat on each show brings payType back to WX_PAY_GIFT if Alipay was chosen
        // during an earlier show.
        wxButton.setChecked(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves payType as it was.
        switch (checkedId) {
            case R.id.rb_dialog_gift_pay_wx:
                payType = PayType.WX_PAY_GIFT;
                break;
            case R.id.rb_dialog_gift_pay_ali:
                payType = PayType.ALI_PAY_GIFT;
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // dismiss() runs for every click, close included. Only confirm goes on to the listener.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_dialog_gift_pay_confirm:
                if (listener != null) {
                    // Both values are read at click time, so they reflect the last setGiftPayPrice
                    // call and the current radio choice.
                    listener.toPay(price, payType);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Read by beforeShow() for display and by the confirm click for payment.
     */
    public void setGiftPayPrice(int price) {
        this.price = price;
    }

    public void setOnPayListener(PayListener listener) {
        this.listener = listener;
    }

    public interface PayListener {

        void toPay(int price, PayType payType);
    }
}

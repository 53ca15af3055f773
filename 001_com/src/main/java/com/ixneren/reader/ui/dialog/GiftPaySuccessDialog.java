/*
 * Reports a paid gift in a centered popup that may fill the screen, showing the gift image, count,
 * title and contribution value from a GiftGivingInfo. setGiftGivingInfo must come before show(),
 * since beforeShow() binds the data. show() darkens the XPopup shadow color and onDismiss() sets
 * it back to a lighter value. Every click closes the popup; the fans rank button also calls
 * FansRankListener.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.core.BasePopupView;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GiftPaySuccessDialog extends CenterPopupView implements View.OnClickListener {

    private ImageView iconView;
    private TextView countView;
    private TextView nameView;
    private TextView contributeView;
    private TextView knowView;
    private TextView fansRankView;

    /**
     * Read only in bindData(), so replacing it while shown changes nothing until the next
     * beforeShow().
     */
    private GiftGivingInfo givingInfo;

    public GiftPaySuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.gift_pay_success_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_dialog_gift_pay_success_icon);
        countView = (TextView) findViewById(R.id.tv_dialog_gift_pay_success_count);
        nameView = (TextView) findViewById(R.id.tv_dialog_gift_pay_success_name);
        contributeView = (TextView) findViewById(R.id.tv_dialog_gift_pay_success_contribute_value);
        knowView = (TextView) findViewById(R.id.tv_dialog_gift_pay_success_know);
        fansRankView = (TextView) findViewById(R.id.tv_dialog_gift_pay_success_fans_rank);

        // Both buttons share onClick(); the icon and texts take no clicks.
        knowView.setOnClickListener(this);
        fansRankView.setOnClickListener(this);
    }

    /**
     * givingInfo must be set before beforeShow() runs, because every field is read without a null check. A
     * failed image load shows ic_gift_error.
     */
    private void bindData() {
        GlideLoader.forView(iconView).loadWithError(givingInfo.getImgUrl(), R.mipmap.ic_gift_error);
        // String.valueOf keeps setText from treating the int count as a string resource id.
        countView.setText(String.valueOf(givingInfo.getCount()));
        nameView.setText(givingInfo.getTitle());
        // The contribution value follows 贡献值+; for example, 20 gives "贡献值+20".
        contributeView.setText("贡献值+" + givingInfo.getContributeValue());
    }

    @Override
    protected int getMaxWidth() {
        // The width limit is the first value of DeviceUtils' screen size pair and the height limit
        // the second, so the popup may span the screen.
        return DeviceUtils.getScreenSize().first;
    }

    @Override
    protected int getMaxHeight() {
        return DeviceUtils.getScreenSize().second;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        // Binds on every show, so a reused dialog picks up a GiftGivingInfo set between shows.
        bindData();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // dismiss() runs for every click. Only the fans rank button calls the listener; the "know"
        // button just goes through dismiss().
        dismiss();
        switch (v.getId()) {
            case R.id.tv_dialog_gift_pay_success_fans_rank:
                if (listener != null) {
                    listener.onFansRankClick();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * May stay null; onClick checks it before calling.
     */
    private FansRankListener listener;

    public void setGiftGivingInfo(GiftGivingInfo givingInfo) {
        this.givingInfo = givingInfo;
    }

    public void setOnGiftPaySuccessListener(FansRankListener listener) {
        this.listener = listener;
    }

    public interface FansRankListener {

        void onFansRankClick();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Sets #7F000000, which is black at alpha 0x7F (about 50%), through the static XPopup.setShadowBgColor.
        // The setting is not tied to this instance.
        XPopup.setShadowBgColor(Color.parseColor("#7F000000"));
    }

    @Override
    public BasePopupView show() {
        // Sets #D9000000, black at alpha 0xD9 (about 85%), before super.show() runs. onDismiss() sets
        // #7F000000 back.
        XPopup.setShadowBgColor(Color.parseColor("#D9000000"));
        super.show();
        // Returns this instead of the value super.show() returns.
        return this;
    }
}

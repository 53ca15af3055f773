/*
 * Builds payment providers for a pay type and binds each one to an activity held in a shared
 * instance. getInstance stores the activity passed on every call. Each getPayProvider or
 * getGiftProvider call then constructs a new provider with that activity and also keeps it in a
 * field.
 */
package com.ixneren.reader.thirdpay;

import android.app.Activity;

import com.ixneren.reader.thirdpay.impl.AliPayImpl;
import com.ixneren.reader.thirdpay.impl.AliPayProvider;
import com.ixneren.reader.thirdpay.impl.GiftAliPayProvider;
import com.ixneren.reader.thirdpay.impl.WXPayImpl;

public class PayProviderFactory {

    private Activity activity;

    private PayService aliPayProvider;
    private GiftPayService giftProvider;

    private PayProviderFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * getInstance uses double-checked locking, which needs this field to be volatile to publish a
     * fully built instance.
     */
    public static volatile PayProviderFactory instance;

    /**
     * The activity from the most recent call is kept and used for providers built afterwards.
     */
    public static PayProviderFactory getInstance(Activity activity) {
        if (instance == null) {
            synchronized (PayProviderFactory.class) {
                if (instance == null) {
                    instance = new PayProviderFactory(activity);
                    return instance;
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    public PayService getPayProvider(PayType payType) {
        // ALI_PAY builds an AliPayProvider and WX_PAY builds an AliPayImpl; either way a new
        // object is created on each call, with the activity stored at that moment.
        switch (payType) {
            case ALI_PAY:
                aliPayProvider = new AliPayProvider(activity);
                break;
            case WX_PAY:
                aliPayProvider = new AliPayImpl(activity);
                break;
        }
        return aliPayProvider;
    }

    public GiftPayService getGiftProvider(PayType payType) {
        switch (payType) {
            case ALI_PAY_GIFT:
                giftProvider = new GiftAliPayProvider(activity);
                break;
            case WX_PAY_GIFT:
                giftProvider = new WXPayImpl(activity);
                break;
        }
        return giftProvider;
    }
}

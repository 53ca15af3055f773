package com.ixneren.reader.thirdpay;

import android.content.Context;
import android.text.TextUtils;

import com.ixneren.readerapi.common.GlobalConstants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a WeChat pay request and hands its outcome to the listener. WeChat answers to the app's
 * pay entry screen, which passes the answer's error code to onPayResp.
 */
public class WXPayManager {

    public interface IWXPayManager {
        enum WXPayCode {
            OK,
            ERR_COMM,
            NOT_INSTALL,
            CANCEL
        }

        void onPayResult(WXPayCode code);
    }

    private static volatile WXPayManager instance;

    private IWXPayManager listener;

    private WXPayManager() {
    }

    public static WXPayManager getInstance() {
        if (instance == null) {
            synchronized (WXPayManager.class) {
                if (instance == null) {
                    instance = new WXPayManager();
                }
            }
        }
        return instance;
    }

    /** Sends req to WeChat; NOT_INSTALL or ERR_COMM come back at once when it cannot be sent. */
    public void pay(PayReq req, IWXPayManager listener) {
        this.listener = listener;
        Context context = GlobalConstants.getAppContext();
        if (req == null || context == null || TextUtils.isEmpty(req.appId)) {
            dispatch(IWXPayManager.WXPayCode.ERR_COMM);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId, false);
        if (!api.isWXAppInstalled()) {
            dispatch(IWXPayManager.WXPayCode.NOT_INSTALL);
            return;
        }
        api.registerApp(req.appId);
        if (!api.sendReq(req)) {
            dispatch(IWXPayManager.WXPayCode.ERR_COMM);
        }
    }

    /** WeChat's answer to the last request (BaseResp.ErrCode). */
    public void onPayResp(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                dispatch(IWXPayManager.WXPayCode.OK);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                dispatch(IWXPayManager.WXPayCode.CANCEL);
                break;
            default:
                dispatch(IWXPayManager.WXPayCode.ERR_COMM);
                break;
        }
    }

    private void dispatch(IWXPayManager.WXPayCode code) {
        IWXPayManager current = listener;
        listener = null;
        if (current != null) {
            current.onPayResult(code);
        }
    }
}

package com.ixneren.readerapi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * The device's advertising id (OAID) from the MSA service of the phone makers.
 */
public class MiitHelper implements IIdentifierListener {

    /** Told the OAID once the service has it. */
    public interface OnIdsAvailableListener {
        void onIdsAvailable(String oaid);
    }

    private final OnIdsAvailableListener listener;

    public MiitHelper(OnIdsAvailableListener listener) {
        this.listener = listener;
    }

    /** Asks the service for the ids; a device without the service never answers the listener. */
    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (isSupport && supplier != null && !TextUtils.isEmpty(supplier.getOAID()) && listener != null) {
            listener.onIdsAvailable(supplier.getOAID());
        }
    }
}

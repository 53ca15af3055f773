// Stand-in for the MSA SDK's id callback (com.bun.miitmdid): see MdidSdkHelper.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

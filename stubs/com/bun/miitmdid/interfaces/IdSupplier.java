// Stand-in for the MSA SDK's id holder (com.bun.miitmdid): see MdidSdkHelper.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}

// Stand-in for the FusionSDK ad SDK: the error callback every ad listener has.
package com.pelvavik.fusionsdk.ads;

public interface CommonListener {
    void onError(int code, int subCode, String message);
}

package com.ixneren.readerapi.utils;

/**
 * The device's advertising id (OAID) from the MSA service of the phone makers.
 */
public class MiitHelper {

    /** Told the OAID once the service has it. */
    public interface OnIdsAvailableListener {
        void onIdsAvailable(String oaid);
    }
}

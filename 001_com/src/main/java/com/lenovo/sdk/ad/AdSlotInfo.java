package com.lenovo.sdk.ad;

/**
 * One ad slot: the ad network's app id and the slot (position) id, as the network expects them.
 */
public class AdSlotInfo {
    public String appId;
    public String posId;

    public AdSlotInfo(String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }
}

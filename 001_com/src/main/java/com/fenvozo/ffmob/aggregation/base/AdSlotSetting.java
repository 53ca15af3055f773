package com.fenvozo.ffmob.aggregation.base;

/**
 * Code slot handed to an AdAdapter: the platform app id, the slot id, the code id the loaders send
 * to the SDK, and the image size the slot accepts.
 */
public class AdSlotSetting {
    private final String appId;
    private final String slotId;
    private final String codeId;
    private final int imageWidth;
    private final int imageHeight;

    public AdSlotSetting(String appId, String slotId, String codeId, int imageWidth, int imageHeight) {
        this.appId = appId;
        this.slotId = slotId;
        this.codeId = codeId;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
